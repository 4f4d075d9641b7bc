/*
 * A settings row view that inflates a data-bound layout into itself and configures it from XML
 * attributes. The row shows a title, an optional right-hand switch icon and a leading status icon.
 * Margins and auto-size text size are scaled by the device level that App reports. The status icon
 * is drawn through SkinHelper and registered with a hosting BaseSkinActivity, and is unregistered
 * again on detach. Callers can then toggle a red-dot marker, replace the title or attach a click
 * action to the switch icon.
 */
package com.minovex.bussiness.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.skin.manager.base.BaseSkinActivity;

import skin.attr.AttrEntry;

import beltavo.AnalyticsEvent;

import anim.ViewExtKtKt;

import happy.paint.coloring.color.number.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemStatusBinding;

import skin.SkinHelper;

public class ItemSettingView extends FrameLayout {

    /**
     * Assigned in every constructor via applyAttributes, so the public setters rely on
     * construction having completed.
     */
    private ItemStatusBinding binding;

    public ItemSettingView(@NonNull Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ItemSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ItemSettingView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * The layout is inflated with attachToRoot false and added as a child only at the end, once
     * its text, margins and icon are set.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        binding = DataBindingUtil
                .inflate(LayoutInflater
                        .from(context), R.layout.item_setting_view, this, false);
        TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.ItemSettingView);
        try {
            // Indexes 0 to 2 are positions in R.styleable.ItemSettingView, not attribute IDs.
            final CharSequence text = array.getString(2);
            binding.statusText.setText(text);
            // The right icon is only made visible here. When the attribute is absent or false, its
            // visibility is left as the inflated layout defines it.
            final boolean showSwitch = array
                    .getBoolean(1, false);
            if (showSwitch) {
                binding.rightIcon.setVisibility(View.VISIBLE);
            }
            ConstraintLayout.LayoutParams statusImageParams = (ConstraintLayout.LayoutParams) binding.statusIcon
                    .getLayoutParams();
            ConstraintLayout.LayoutParams switchImageParams = (ConstraintLayout.LayoutParams) binding.rightIcon
                    .getLayoutParams();
            ConstraintLayout.LayoutParams statusTextParams = (ConstraintLayout.LayoutParams) binding.statusText
                    .getLayoutParams();
            App.Companion companion = App.Companion;
            // "small" sets every margin to s24 with 18sp text, and "large" sets them to s28 with
            // 20sp text. Any other level keeps the layout's margins and uses 16sp text.
            if (companion.resolveDeviceLevel().equals("small")) {
                statusImageParams
                        .setMarginStart(
                                context.getResources().getDimensionPixelOffset(R.dimen.s24));
                switchImageParams.setMarginEnd(
                        context.getResources().getDimensionPixelOffset(R.dimen.s24));
                statusTextParams.setMarginEnd(
                        context.getResources().getDimensionPixelOffset(R.dimen.s24));
                statusTextParams.setMarginStart(
                        context.getResources().getDimensionPixelOffset(R.dimen.s24));
                // Reassigning the mutated params makes each view request a new layout with the new
                // margins.
                binding.rightIcon.setLayoutParams(switchImageParams);
                binding.statusText.setLayoutParams(statusTextParams);
                ViewExtKtKt.setAutoSizeTextSp(binding.statusText, 18);
                binding.statusIcon.setLayoutParams(statusImageParams);

            } else if (companion.resolveDeviceLevel().equals("large")) {
                statusTextParams.setMarginEnd(
                        context.getResources().getDimensionPixelOffset(R.dimen.s28));
                statusTextParams
                        .setMarginStart(
                                context.getResources().getDimensionPixelOffset(R.dimen.s28));
                statusImageParams
                        .setMarginStart(
                                context.getResources().getDimensionPixelOffset(R.dimen.s28));
                switchImageParams
                        .setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.s28));
                binding.rightIcon.setLayoutParams(switchImageParams);
                binding.statusIcon.setLayoutParams(statusImageParams);
                binding.statusText.setLayoutParams(statusTextParams);
                ViewExtKtKt.setAutoSizeTextSp(binding.statusText, 20);
            } else {
                ViewExtKtKt.setAutoSizeTextSp(binding.statusText, 16);

            }
            // Draw the incoming picture resource
            int defId = array
                    .getResourceId(0,
                            R.drawable.setting_ic_facebook);
            // When attribute index 0 is missing, defId is the default drawable resource, and the
            // drawable is resolved through the current skin rather than directly from resources.
            binding.statusIcon.setImageDrawable(SkinHelper.Companion
                            .getInstance()
                            .getSkinDrawable(defId));
            // Registers the icon with the skin activity under the srcCompat attribute and defId.
            // Only a context that is itself a BaseSkinActivity qualifies, and onDetachedFromWindow
            // applies the same check.
            if (context instanceof BaseSkinActivity) {
                List<AttrEntry> attrEntryList = new ArrayList<>();
                attrEntryList.add(new AttrEntry("srcCompat", defId));
                ((BaseSkinActivity) context).dynamicAddView(binding.statusIcon, attrEntryList);
            }

            addView(binding.getRoot());

        } catch (Exception e) {

        } finally {
            // The TypedArray is recycled on every path, including when a step above throws.
            array.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the same statusIcon that applyAttributes registered, so the activity does not
        // keep it after detach.
        if (getContext() instanceof BaseSkinActivity) {
            ((BaseSkinActivity) getContext()).removeSkinView(binding.statusIcon);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden dot takes no layout space.
     */
    public void showRedPoint(boolean show) {
        if (show) {
            binding.redPoint.setVisibility(VISIBLE);
        } else {
            binding.redPoint.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Each call replaces any earlier listener on the right icon, because setOnClickListener keeps
     * only one.
     */
    public void setSwitchClick(Runnable action) {
        binding.rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs first and the SETTING_SW_TOGGLE event is reported after
                // it, once per click.
                action.run();
                AnalyticsEvent.SETTING_SW_TOGGLE.report();
            }
        });
    }

    /**
     * Overwrites the text that was read from the XML attribute at construction.
     */
    public void setTitle(String title) {
        binding.statusText.setText(title);
    }
}
