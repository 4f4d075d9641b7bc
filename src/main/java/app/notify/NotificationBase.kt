package app.notify

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.ironsource.sdk.mediation.R

abstract class NotificationBase {
    private val type = "LocalNotification"

    protected open fun styleBigPicture(builder: NotificationCompat.Builder, largeIcon: Bitmap?, title: String?, content: String?) {
        builder
            .N("")
            .q(title)
            .p(content)
            .J(R.drawable.ic_notify)
            .setLargeIcon(largeIcon)
            .setStyle(NotificationCompat.BigPictureStyle().c(largeIcon))
            .i(true)
    }

    protected open fun styleBigText(
        builder: NotificationCompat.Builder,
        largeIcon: Bitmap?,
        title: String?,
        content: String?
    ) {
        builder
            .N("")
            .q(title)
            .p(content)
            .setLargeIcon(largeIcon)
            .setStyle(NotificationCompat.BigTextStyle().a(content))
            .J(R.drawable.ic_notify)
            .i(true)
    }

    open fun buildNotification(
        context: Context,
        extra: Map<String, String>?,
        builder: NotificationCompat.Builder
    ): Boolean {
        val image = getImage(context, extra)
        builder.G(2)
        // Without an image, a big-text layout uses the launcher icon. Otherwise the image is both
        // the large icon and the big picture.
        if (image == null) {
            styleBigText(
                builder,
                BitmapFactory.decodeResource(context.resources, happy.paint.coloring.color.number.R.drawable.ic_launcher_notify),
                getTitle(context),
                getContent(context)
            )
        } else {
            styleBigPicture(
                builder,
                image,
                getTitle(context),
                getContent(context)
            )
        }
        // The base always builds. Subclasses return false to suppress the push.
        return true
    }

    /**
     * Title and content may be null.
     */
    abstract fun getContent(context: Context): String?
    abstract fun getTitle(context: Context): String?
    abstract fun getImage(context: Context, extra: Map<String, String>?): Bitmap?
}
