/*
 * Shows one row per consent category in a RecyclerView, plus a popup dialog with that category's
 * detail lines. The consents table is read by the keys variables, deluge_tasks and api_calls; each
 * value is a Hashtable holding title, description and a details list. onCreateViewHolder styles
 * each row once, by theme. onBindViewHolder picks the category for a position, fills the row and a
 * detail view built for that bind, and sets a click listener that shows the detail view in an
 * AlertDialog. The shared check map carries the category choice within a bind, and is cleared
 * again after the last position.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.util.MentionParserUtil;
import com.zoho.cliq.chatclient.ui.util.ThemeUtil;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ConsentsViewAdapter extends RecyclerView.Adapter<ConsentsViewAdapter.ViewHolder> {

    private final boolean isDarkTheme;
    private final Activity activity;
    /**
     * Keyed by category name; each value is cast to Hashtable and read for "title", "description"
     * and "details", so any other value type fails with a ClassCastException at bind time.
     */
    private final Hashtable consents;
    /**
     * Already scaled by the constructor; used only as the corner radius of the popup dialog's
     * background.
     */
    private final int detailDialogRadius;
    private final int dialogWidth;
    private LayoutInflater themeInflater;
    /**
     * Records which of the three known categories come before the position being bound. All keys are
     * seeded in the constructor, so check.get never returns null and the unboxing in
     * onBindViewHolder cannot throw.
     */
    private final HashMap<String, Boolean> check = new HashMap<>();
    private final CliqUser cliqUser;
    /**
     * Fixed at construction, so later changes to the consents table are not reflected in
     * getItemCount or in the reset check at the end of onBindViewHolder.
     */
    private final int count;

    public ConsentsViewAdapter(CliqUser cliqUser, Activity activity, Hashtable consents, int detailDialogRadius, int dialogWidth, boolean isDarkTheme) {
        this.cliqUser = cliqUser;
        this.activity = activity;
        this.consents = consents;
        // Integer arithmetic, so the result truncates: 10 becomes 15, and 7 becomes 21 / 2 = 10.
        this.detailDialogRadius = detailDialogRadius * 3 / 2;
        this.dialogWidth = dialogWidth;
        this.isDarkTheme = isDarkTheme;
        // Counts every key in the table, not only the three known categories.
        count = consents.size();
        check.put("variables", false);
        check.put("deluge_tasks", false);
        check.put("api_calls", false);
        // The same inflater builds the rows, the detail dialog and its detail lines, and its
        // context also backs the AlertDialog.
        this.themeInflater = UiSdk.getThemeInflater(activity);

    }

    @NonNull
    @Override
    public ConsentsViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so RecyclerView can add it itself and the
        // layout params still come from the parent.
        View view = themeInflater.inflate(R.layout.dialog_consents_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.consent_icon_parent = view.findViewById(R.id.consent_icon_parent);
        // A new drawable per holder, so no two rows share one mutable background.
        GradientDrawable gp = new GradientDrawable();
        // Converted from dp so the rounding looks the same at every screen density.
        gp.setCornerRadius(ViewUtil.dpToPx(14));
        if (isDarkTheme) {
            gp.setColor(ContextCompat.getColor(parent.getContext(), R.color.cliq_chat_consents_icon_bg_bluedark));
        } else {
            gp.setColor(ContextCompat.getColor(parent.getContext(), R.color.cliq_chat_consents_icon_bg));
        }
        viewHolder.consent_icon_parent.setBackground(gp);

        viewHolder.consent_icon = view.findViewById(R.id.consent_icon);
        viewHolder.consent_info = view.findViewById(R.id.consent_info);

        // Theme tints are set once per holder here, as the theme is fixed for the adapter's
        // lifetime; onBindViewHolder only sets content.
        if (isDarkTheme) {
            viewHolder.consent_icon.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.cliq_chat_consents_icon_image_bluedark));
            viewHolder.consent_info.setColorFilter(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(view.getContext(), R.color.cliq_chat_consents_icon), 153));
        } else {
            viewHolder.consent_icon.setColorFilter(Color.WHITE);
            viewHolder.consent_info.setColorFilter(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(view.getContext(), R.color.cliq_chat_consents_icon), 179));
        }

        viewHolder.consent_title = view.findViewById(R.id.consent_title);
        // The alpha also applies to the theme text colour set below, since the view alpha is
        // multiplied with it.
        viewHolder.consent_title.setAlpha(0.87f);

        viewHolder.details = new ArrayList<>();

        // Only the title gets the medium typeface; the hint keeps the layout's font.
        ViewUtil.setFont(cliqUser, viewHolder.consent_title, FontUtil.getTypeface("Roboto-Medium"));

        if (isDarkTheme) {
            viewHolder.consent_title.setTextColor(ContextCompat.getColor(view.getContext(), R.color.cliq_chat_consents_title_bluedark));
        } else {
            viewHolder.consent_title.setTextColor(Color.BLACK);
        }

        viewHolder.consent_hint = view.findViewById(R.id.consent_hint);

        if (isDarkTheme) {
            viewHolder.consent_hint.setTextColor(ContextCompat.getColor(view.getContext(), R.color.cliq_chat_consents_hint_bluedark));
        } else {
            viewHolder.consent_hint.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(view.getContext(), R.color.Black), 138));
        }

        return viewHolder;
    }

    /**
     * Its view fields are filled by onCreateViewHolder through findViewById, not by the
     * constructor, so a holder made elsewhere has null fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout consent_icon_parent;
        ImageView consent_icon;
        ImageView consent_info;
        FontTextView consent_title;
        FontTextView consent_hint;
        /**
         * Starts as an empty list, then is replaced on each bind by the details list of the chosen
         * category.
         */
        ArrayList<Hashtable> details;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ConsentsViewAdapter.ViewHolder holder, int position) {
        // A fresh detail view is inflated on every bind, so detail lines never pile up from an
        // earlier bind of the same holder.
        LinearLayout detailDialog = (LinearLayout) themeInflater.inflate(R.layout.dialog_consents_detail, null);
        LinearLayout textViews = detailDialog.findViewById(R.id.textViews);

        Context context = holder.itemView.getContext();

        // Read once per bind and passed to every markdown call below.
        int messageQuateColor = ViewUtil.getAttributeColor(context, R.attr.cliq_surface_White2);
        int messageQuateLineColor = ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary);

        String title;
        String description;

        // The category is chosen by position. Present categories, in the order variables,
        // deluge_tasks and api_calls, that come before this position are marked as taken, so
        // each bind takes the category that belongs to its own position.
        int taken = 0;
        for (String key : new String[]{"variables", "deluge_tasks", "api_calls"}) {
            // Example: with variables and api_calls present, position 1 marks variables as before
            // (0 < 1, taken becomes 1); api_calls then gets 1 < 1, false, so the chain below picks
            // api_calls.
            boolean before = consents.containsKey(key) && taken < position;
            check.put(key, before);
            if (before) {
                taken++;
            }
        }
        // The if-else chain takes the first category that is present and not marked as before, in
        // the same order as the loop above.
        if (!check.get("variables") && consents.containsKey("variables")) {

            check.put("variables", true);
            title = (String) ((Hashtable) consents.get("variables")).get("title");
            description = (String) ((Hashtable) consents.get("variables")).get("description");
            // Each element must be a Hashtable with a "text" entry; a null details list throws
            // when the loop below iterates it.
            holder.details = (ArrayList<Hashtable>) ((Hashtable) consents.get("variables")).get("details");
            for (Hashtable detail : holder.details) {
                // Inflated with no parent because it is added to textViews by hand below.
                View detailItem = themeInflater.inflate(R.layout.dialog_consents_detail_item, null);
                FontTextView detailText = detailItem.findViewById(R.id.detailText);
                if(isDarkTheme){
                    detailText.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.cliq_chat_consents_title_bluedark), 153));
                }else{
                    detailText.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.Black), 153));
                }
                String text = (String) detail.get("text");
                SpannableStringBuilder mSpanBlder = new SpannableStringBuilder(text);
                int quoteText = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title);
                // Markdown is applied first, then mentions are resolved on the styled text before
                // it is shown.
                SpannableStringBuilder contentSpan = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder, quoteText, messageQuateLineColor, ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), true, false, true, true, false, messageQuateColor);
                detailText.setText(MentionParserUtil.getMentionedString(cliqUser, activity, contentSpan));
                // Without a movement method, links made by the markdown step would render but not
                // respond to taps.
                detailText.setMovementMethod(LinkMovementMethod.getInstance());
                textViews.addView(detailItem);
            }
            holder.consent_icon.setImageResource(R.drawable.cliq_ic_consent_user_info);

            String text = title;
            SpannableStringBuilder mSpanBlder = new SpannableStringBuilder(text);
            // The title and hint use the overlaid title colour, while the detail lines above use
            // the plain attribute colour.
            int quoteText = ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179);
            SpannableStringBuilder contentSpan = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder, quoteText, messageQuateLineColor, ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179), true, false, true, true, false, messageQuateColor);
            holder.consent_title.setText(contentSpan);

            String text1 = description;
            SpannableStringBuilder mSpanBlder1 = new SpannableStringBuilder(text1);
            int quoteText1 = ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179);
            SpannableStringBuilder contentSpan1 = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder1, quoteText1, messageQuateLineColor, ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179), true, false, true, true, false, messageQuateColor);
            holder.consent_hint.setText(contentSpan1);
        }
        else if (!check.get("deluge_tasks") && consents.containsKey("deluge_tasks")) {

            // Same steps as the variables branch, reading the deluge_tasks entry instead; the row
            // icon is the same drawable.
            check.put("deluge_tasks", true);
            title = (String) ((Hashtable) consents.get("deluge_tasks")).get("title");
            description = (String) ((Hashtable) consents.get("deluge_tasks")).get("description");
            holder.details = (ArrayList<Hashtable>) ((Hashtable) consents.get("deluge_tasks")).get("details");
            for (Hashtable detail : holder.details) {
                View detailItem = themeInflater.inflate(R.layout.dialog_consents_detail_item, null);
                FontTextView detailText = detailItem.findViewById(R.id.detailText);
                if(isDarkTheme){
                    detailText.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.cliq_chat_consents_title_bluedark), 153));
                }else{
                    detailText.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.Black), 153));
                }
                String text = (String) detail.get("text");
                SpannableStringBuilder mSpanBlder = new SpannableStringBuilder(text);
                int quoteText = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title);
                SpannableStringBuilder contentSpan = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder, quoteText, messageQuateLineColor, ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), true, false, true, true, false, messageQuateColor);
                detailText.setText(MentionParserUtil.getMentionedString(cliqUser, activity, contentSpan));
                detailText.setMovementMethod(LinkMovementMethod.getInstance());
                textViews.addView(detailItem);
            }
            holder.consent_icon.setImageResource(R.drawable.cliq_ic_consent_user_info);

            String text = title;
            SpannableStringBuilder mSpanBlder = new SpannableStringBuilder(text);
            int quoteText = ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179);
            SpannableStringBuilder contentSpan = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder, quoteText, messageQuateLineColor, ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179), true, false, true, true, false, messageQuateColor);
            holder.consent_title.setText(contentSpan);

            String text1 = description;
            SpannableStringBuilder mSpanBlder1 = new SpannableStringBuilder(text1);
            int quoteText1 = ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179);
            SpannableStringBuilder contentSpan1 = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder1, quoteText1, messageQuateLineColor, ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179), true, false, true, true, false, messageQuateColor);
            holder.consent_hint.setText(contentSpan1);
        }
        else if (!check.get("api_calls") && consents.containsKey("api_calls")) {

            // Same steps again for api_calls, the last category in the order.
            check.put("api_calls", true);
            title = (String) ((Hashtable) consents.get("api_calls")).get("title");
            description = (String) ((Hashtable) consents.get("api_calls")).get("description");
            holder.details = (ArrayList<Hashtable>) ((Hashtable) consents.get("api_calls")).get("details");
            for (Hashtable detail : holder.details) {
                View detailItem = themeInflater.inflate(R.layout.dialog_consents_detail_item, null);
                FontTextView detailText = detailItem.findViewById(R.id.detailText);
                if(isDarkTheme){
                    detailText.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.cliq_chat_consents_title_bluedark), 153));
                }else{
                    detailText.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.Black), 153));
                }
                String text = (String) detail.get("text");
                SpannableStringBuilder mSpanBlder = new SpannableStringBuilder(text);
                int quoteText = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title);
                SpannableStringBuilder contentSpan = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder, quoteText, messageQuateLineColor, ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), true, false, true, true, false, messageQuateColor);
                detailText.setText(MentionParserUtil.getMentionedString(cliqUser, activity, contentSpan));
                detailText.setMovementMethod(LinkMovementMethod.getInstance());
                textViews.addView(detailItem);
            }
            holder.consent_icon.setImageResource(R.drawable.cliq_ic_consent_user_info);

            String text = title;
            SpannableStringBuilder mSpanBlder = new SpannableStringBuilder(text);
            int quoteText = ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179);
            SpannableStringBuilder contentSpan = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder, quoteText, messageQuateLineColor, ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179), true, false, true, true, false, messageQuateColor);
            holder.consent_title.setText(contentSpan);

            String text1 = description;
            SpannableStringBuilder mSpanBlder1 = new SpannableStringBuilder(text1);
            int quoteText1 = ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179);
            SpannableStringBuilder contentSpan1 = MarkDownUtil.applyMarkDown(cliqUser, activity, mSpanBlder1, quoteText1, messageQuateLineColor, ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title), 179), true, false, true, true, false, messageQuateColor);
            holder.consent_hint.setText(contentSpan1);
        }

        // The lambda below captures this reference, so each click shows the detail view built in
        // this bind.
        LinearLayout finalDetailDialog = detailDialog;

        // Set click listener for the item view
        holder.itemView.setOnClickListener(view -> {
            // A new background per click, rounded by the constructor's scaled radius.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(detailDialogRadius);
            gd.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            // Remove the detailDialog from its current parent if it has one
            ViewGroup parent = (ViewGroup) finalDetailDialog.getParent();
            // A view can have only one parent; after an earlier tap it is still attached to the
            // previous dialog, and setView would otherwise fail when the view is added again.
            if (parent != null) {
                parent.removeView(finalDetailDialog);
            }

            // Create and show the detail dialog
            AlertDialog dialog = new AlertDialog.Builder(themeInflater.getContext(), ColorConstantsKt.getTheme(cliqUser))
                    .setView(finalDetailDialog).create();
            // Set before show so the rounded drawable replaces the window's default background
            // from the first frame.
            dialog.getWindow().setBackgroundDrawable(gd);
            dialog.show();
            // Font and button colour are applied after show, because an AlertDialog builds its
            // buttons only once it is shown.
            ThemeUtil.setFont(cliqUser, dialog);
            ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser);
            // Width is set after show so the window's own layout pass does not override it; height
            // wraps the content.
            dialog.getWindow().setLayout(dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The confirm button is part of the custom detail layout, not the AlertDialog's own
            // buttons, so its click handler is set here.
            LinearLayout positiveButton = finalDetailDialog.findViewById(R.id.positive_button);
            positiveButton.setOnClickListener(view1 -> dialog.dismiss());
            FontTextView positiveText = finalDetailDialog.findViewById(R.id.positive_button_text);
            ViewUtil.setFont(cliqUser, positiveText, FontUtil.getTypeface("Roboto-Medium"));

        });

        // After the last position all three flags are cleared, leaving the map as the constructor
        // seeded it.
        if(position == count-1){
            check.put("variables", false);
            check.put("deluge_tasks", false);
            check.put("api_calls", false);
        }

    }

    @Override
    public int getItemCount() {
        // Equal to the size of the consents table at construction, including any keys outside the
        // three known categories.
        return count;
    }

}
