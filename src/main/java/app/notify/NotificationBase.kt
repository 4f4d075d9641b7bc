/*
 * Template for local notifications that fills a caller-supplied NotificationCompat.Builder.
 * buildNotification calls getImage first, and that result picks one of two layouts. getTitle and
 * getContent are called afterwards to fill the chosen layout. A subclass can override
 * buildNotification to stop a build by returning false before calling up. This version returns
 * true.
 */
package app.notify

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import happy.paint.coloring.color.number.R

abstract class NotificationBase {
    private val type = "LocalNotification"

    /**
     * The same bitmap serves as both the collapsed large icon and the expanded picture; the ticker
     * is set to an empty string.
     */
    protected open fun styleBigPicture(builder: NotificationCompat.Builder, largeIcon: Bitmap?, title: String?, content: String?) {
        builder
            .setTicker("")
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_notify)
            .setLargeIcon(largeIcon)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(largeIcon))
            .setAutoCancel(true)
    }

    /**
     * The expanded view shows the full content text instead of a picture; the large icon is
     * whatever the caller passes.
     */
    protected open fun styleBigText(
        builder: NotificationCompat.Builder,
        largeIcon: Bitmap?,
        title: String?,
        content: String?
    ) {
        builder
            .setTicker("")
            .setContentTitle(title)
            .setContentText(content)
            .setLargeIcon(largeIcon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setSmallIcon(R.drawable.ic_notify)
            .setAutoCancel(true)
    }

    open fun buildNotification(
        context: Context,
        extra: Map<String, String>?,
        builder: NotificationCompat.Builder
    ): Boolean {
        val image = getImage(context, extra)
        // 2 equals NotificationCompat.PRIORITY_MAX; it is set before either style, and neither
        // style changes it.
        builder.setPriority(2)
        // A null image falls back to the text layout, with the launcher notification icon as large
        // icon.
        if (image == null) {
            styleBigText(
                builder,
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher_notify),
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
        // true means the builder has been filled in.
        return true
    }

    /**
     * Hooks may return null: title and content go straight to the builder setters, and a null
     * image selects the text layout.
     */
    abstract fun getContent(context: Context): String?
    abstract fun getTitle(context: Context): String?
    abstract fun getImage(context: Context, extra: Map<String, String>?): Bitmap?
}
