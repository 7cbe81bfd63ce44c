/*
 * Shows the reaction chips under one chat message in a RecyclerView and turns taps on them into
 * local count changes and callbacks. The constructor sorts the per-emoji maps taken from msgMap,
 * the ones the user reacted to first and then by count, and reverses them when isLeft is false.
 * setViewAllItems then decides whether the list is capped at thirteen chips plus a "more" chip.
 * onBindViewHolder picks one of three chip kinds by position and stores either the emoji code or
 * "add"/"more" in the view tag, with the reaction map under R.id.tag_key. The click and long-click
 * listeners read those tags back, edit the shared reaction maps in place and report to the
 * ReactionCallBack.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.ReactionCallBack;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity;
import com.zoho.cliq.chatclient.ui.views.BaseTextView;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MsgReactionsAdapter extends RecyclerView.Adapter<MsgReactionsAdapter.ViewHolder> {

    /**
     * Number of reaction chips shown while the list is collapsed. Position 13 then holds the
     * "more" chip and position 14 the "add" chip.
     */
    private static final int MAX_VISIBLE = 13;
    /**
     * When true, every reaction gets a chip followed by one "add" chip. When false, the row count
     * is fixed at MAX_VISIBLE + 2. setViewAllItems forces it true for thirteen or fewer reactions.
     */
    private boolean viewAllItems = false;
    /**
     * Chooses which side gets the 6dp spacing between chips, and whether the sorted list is
     * reversed.
     */
    private boolean isLeft;
    private Activity context;
    private Context themeContext;
    /**
     * The message the reactions belong to. It is passed unchanged to the callbacks, and CHATID and
     * MSGUID are read from it for the broadcast and for the reactions screen.
     */
    private HashMap message_map;
    private String orgId;
    private List<HashMap> dataSet;
    /**
     * Parsed with Color.parseColor for the selected chip's count text and border, so it must be a
     * colour string that method accepts.
     */
    private final String appColor;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * adapter. The bind step uses it to end the reaction animation after a delay.
     */
    private Handler handler = new Handler();
    private ReactionCallBack reactionCallBack;
    /**
     * Replaced on every bind of a chip whose text is Spanned, so it holds the emoji span of the
     * most recently bound chip only. showEmojiSpan reads it.
     */
    private SpannableStringBuilder customEmojiSpan;
    private CliqUser cliqUser;

    /**
     * msgMap's values are the per-emoji maps that get sorted into dataSet. A null orgId becomes an
     * empty string because it is later passed to SmileyParser.
     */
    public MsgReactionsAdapter(CliqUser cliqUser, String appColor, HashMap msgMap, Activity context, Context themeContext, String orgId, HashMap message_map, boolean isLeft, ReactionCallBack reactionCallBack) {
        this.cliqUser = cliqUser;
        this.appColor = appColor;
        dataSet = new ArrayList<>();
        dataSet = getList(msgMap);
        this.context = context;
        this.themeContext = themeContext;
        this.message_map = message_map;
        this.isLeft = isLeft;
        this.orgId = orgId;
        this.reactionCallBack = reactionCallBack;

        if (orgId == null) {
            this.orgId = "";
        }
        // Reverses the whole sorted order for right-aligned messages, so the reacted and
        // highest-count chips end up at the other end of the row.
        if (!isLeft)
            Collections.reverse(dataSet);
    }

    /**
     * With 13 or fewer reactions the flag is forced true, whatever is asked, so no "more" chip
     * appears. For example, 10 reactions gives 11 rows: 10 chips plus "add". With 20 reactions and
     * false it gives 15 rows, and the "more" chip reads "+ 7 more".
     */
    public void setViewAllItems(boolean viewAllItems) {
        if (dataSet.size() <= MAX_VISIBLE)
            this.viewAllItems = true;
        else
            this.viewAllItems = viewAllItems;
    }

    /**
     * Sorts by AmIReacted descending, then by count descending. Each count is REACTION_COUNT, or
     * REACTION_TCOUNT when that key is missing or not above zero. For example, {AmIReacted "1",
     * count "2"} sorts before {"0", "9"}, and two "0" entries with counts 3 and 5 order as 5, 3.
     * Every value is parsed with Integer.valueOf, so a missing or non-numeric AmIReacted or count
     * throws here.
     */
    private List<HashMap> getList(HashMap msgMap) {
        List<HashMap> list = new ArrayList<>(msgMap.values());
        Collections.sort(list, new Comparator<HashMap>() {
            @Override
            public int compare(HashMap obj1, HashMap obj2) {
                String firstValue = (String) obj1.get("AmIReacted"), secondValue = (String) obj2.get("AmIReacted"), firstCount = "", secondCount = "";

                firstCount = (String) obj1.get("REACTION_COUNT");
                if (firstCount == null || Integer.valueOf(firstCount) <= 0)
                    firstCount = (String) obj1.get("REACTION_TCOUNT");

                secondCount = (String) obj2.get("REACTION_COUNT");
                if (secondCount == null || Integer.valueOf(secondCount) <= 0)
                    secondCount = (String) obj2.get("REACTION_TCOUNT");

                int x = Integer.valueOf(secondValue).compareTo(Integer.valueOf(firstValue));
                if (x == 0)
                    return Integer.valueOf(secondCount).compareTo(Integer.valueOf(firstCount));
                return x;
            }
        });

        return list;
    }

    private HashMap getItem(int position) {
        return dataSet.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element

        HashMap map = null;

        // Number of leading positions that show a reaction chip. Past it come either the "more"
        // chip (only at MAX_VISIBLE when collapsed) or the "add" chip.
        int MAXITEMSHOW = viewAllItems ? dataSet.size() : MAX_VISIBLE;
        if (position < MAXITEMSHOW) {
            // Clears the switcher animations a previous click may have set, so a plain rebind
            // swaps the count text without sliding.
            holder.reaction_count.setInAnimation(null);
            holder.reaction_count.setOutAnimation(null);
            map = getItem(position);

            boolean amIReacted = ZCUtil.getInteger(map.get("AmIReacted")) == 1, containsKey = map.containsKey("REACTION_COUNT"), hasAnimationShown = map.containsKey("SHOW_ANIMATION");
            // Same count fallback as the sort: REACTION_TCOUNT is used when REACTION_COUNT is
            // absent or zero or below.
            int count = containsKey ? ZCUtil.getInteger(map.get("REACTION_COUNT")) : -1;
            if (count <= 0)
                count = ZCUtil.getInteger(map.get("REACTION_TCOUNT"));

            final String reaction = ZCUtil.getString(map.get("ZOMOJI_CODE"));

            // The plain emoji code is turned into displayable spans by SmileyParser; orgId is
            // passed along to that call.
            holder.reaction_emoji.setText(SmileyParser.getInstance().addSmileySpans(holder.reaction_emoji, reaction, 140, orgId));
            holder.reaction_count.setText("" + count);

            CharSequence sequence = holder.reaction_emoji.getText();
            if (sequence instanceof Spanned) {
                Spanned spannedEmoji = (Spanned) sequence;
                customEmojiSpan = new SpannableStringBuilder(spannedEmoji);
            }

            // The plain tag carries the emoji code. The click handler switches on it, so "add" and
            // "more" tags mark the two action chips.
            holder.reaction_clickable_parent.setTag(reaction);
            // Only the key's presence matters, not its value. The chip plays the raw reaction
            // animation while its emoji text is hidden, and after 1700 ms the saved span is put
            // back and the animation view hidden. Glide's memory and disk caches are turned off
            // for this load.
            if (hasAnimationShown) {
                final CharSequence emojiSpan = new SpannableStringBuilder(sequence);
                hideEmojiSpan(holder.reaction_emoji);
                Glide.with(context).load(R.raw.reactions_animation).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.reaction_animation);
                holder.reaction_animation.setVisibility(View.VISIBLE);
                handler.postDelayed(() -> {
                    holder.reaction_emoji.setText(emojiSpan);
                    holder.reaction_animation.setVisibility(View.GONE);
                }, 1700);
            } else
                holder.reaction_animation.setVisibility(View.GONE);

            // Colour goes to the switcher's visible child only, because the TextSwitcher holds two
            // TextViews.
            TextView reactionCountView = (TextView) holder.reaction_count.getCurrentView();
            //Reaction Selected
            if (amIReacted) {
                // Selected look: app-colour count and border, theme reaction background, a tinted
                // overlay from getOverlayAppColor with 39, and emoji alpha 0.9. The unselected
                // branch uses theme grey colours, a transparent overlay and alpha 0.8.
                reactionCountView.setTextColor(Color.parseColor(appColor));

                // The background is cast to GradientDrawable and recoloured in place, so the chip
                // layout's background must be a shape drawable. The null check skips recolouring
                // when no background is set.
                GradientDrawable selectedDrawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                if (selectedDrawable != null) {
                    selectedDrawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_drawable_reaction_bg));
                    selectedDrawable.setStroke(ViewUtil.dpToPx(1), Color.parseColor(appColor), 0f, 0f);
                }

                GradientDrawable overlayDrawable = (GradientDrawable) holder.reaction_overlay.getBackground();
                if (overlayDrawable != null) {
                    overlayDrawable.setColor(ColorConstantsKt.getOverlayAppColor(cliqUser,39));
                }

                holder.reaction_emoji.setAlpha(.9f);
            } else {
                reactionCountView.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));

                GradientDrawable unSelectedDrawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                if (unSelectedDrawable != null) {
                    unSelectedDrawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_White2));
                    unSelectedDrawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_SeparatorGrey), 0f, 0f);
                }

                GradientDrawable overlayDrawable = (GradientDrawable) holder.reaction_overlay.getBackground();
                if (overlayDrawable != null) {
                    overlayDrawable.setColor(Color.TRANSPARENT);
                }

                holder.reaction_emoji.setAlpha(.8f);
            }

            holder.reaction_count.setVisibility(View.VISIBLE);
            holder.reaction_emoji.setVisibility(View.VISIBLE);
            holder.reaction_action.setVisibility(View.GONE);
        } else if (position == MAX_VISIBLE && !viewAllItems) {
            // Counts the reactions hidden past the cap; for example, 20 reactions gives "+ 7
            // more". The emoji view is hidden and the count switcher carries this text instead.
            String msgCount = "+ " + (dataSet.size() - MAX_VISIBLE) + " more";
            holder.reaction_count.setText(msgCount);
            holder.reaction_action.setImageDrawable(null);

            holder.reaction_clickable_parent.setTag("more");
            GradientDrawable addReactionDrawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
            if (addReactionDrawable != null) {
                addReactionDrawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_filelayout_border), 0f, 0f);
                addReactionDrawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_White2));
            }

            GradientDrawable overlayDrawable = (GradientDrawable) holder.reaction_overlay.getBackground();
            if (overlayDrawable != null) {
                overlayDrawable.setColor(Color.TRANSPARENT);
            }
            holder.reaction_count.setVisibility(View.VISIBLE);
            holder.reaction_emoji.setVisibility(View.GONE);
            holder.reaction_action.setVisibility(View.VISIBLE);
        } else {
            // Action chip for adding a new reaction. Its map stays null, so the click handler
            // never takes the toggle path for it.
            holder.reaction_action.setImageResource(R.drawable.cliq_vector_emoji_add);
            holder.reaction_clickable_parent.setTag("add");

            GradientDrawable addReactionDrawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
            if (addReactionDrawable != null) {
                addReactionDrawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_SeparatorGrey), 0f, 0f);
                addReactionDrawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_drawable_reaction_bg));
            }

            GradientDrawable overlayDrawable = (GradientDrawable) holder.reaction_overlay.getBackground();
            if (overlayDrawable != null) {
                overlayDrawable.setColor(Color.TRANSPARENT);
            }
            holder.reaction_emoji.setVisibility(View.GONE);
            holder.reaction_count.setVisibility(View.GONE);
            holder.reaction_action.setVisibility(View.VISIBLE);
        }


        // Stores the reaction map, or null for "more" and "add". The click listener reads this map
        // and changes it, so the toggle writes straight into the entries of dataSet.
        holder.reaction_clickable_parent.setTag(R.id.tag_key, map);
        holder.reaction_clickable_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String reaction = ZCUtil.getString(v.getTag());
                final HashMap map = (HashMap) v.getTag(R.id.tag_key);

                // Dispatches on the plain tag. "add" and "more" go to the callback with the whole
                // message map. Any other value is an emoji code and toggles the user's reaction on
                // it, but only when the network is up and a map is attached.
                switch (reaction) {
                    case "add":
                        if (reactionCallBack != null)
                            reactionCallBack.onAddReactionSelected(message_map);
                        break;
                    case "more":
                        if (reactionCallBack != null)
                            reactionCallBack.onViewAllReactionsSelected(message_map);
                        break;
                    default:
                        if (!ChatServiceUtil.isNetworkAvailable())
                            ViewUtil.showToastMessage(context, context.getResources().getString(R.string.chat_network_nointernet));
                        else if (map != null) {

                            int count;
                            String amIReactedKey = "AmIReacted", countKey;

                            // countKey ends up naming whichever key supplied the count, so the new
                            // value is written back to that same key. For example, REACTION_COUNT
                            // "0" and REACTION_TCOUNT "3" with no prior reaction gives 4, stored
                            // under REACTION_TCOUNT.
                            countKey = "REACTION_COUNT";
                            if (map.containsKey(countKey))
                                count = ZCUtil.getInteger(map.get(countKey));
                            else
                                count = 0;

                            if (count <= 0) {
                                countKey = "REACTION_TCOUNT";
                                count = ZCUtil.getInteger(map.get(countKey));
                            }

                            boolean amIReacted = ZCUtil.getInteger(map.get(amIReactedKey)) == 1;

                            Animation slideInAnimation, slideOutAnimation;

                            final int newReactionCount;
                            int amIReactedValue;

                            final TextView reactionCountView = (TextView) holder.reaction_count.getCurrentView();
                            // Removing my reaction lowers the count by one and slides the number
                            // top-to-bottom. Adding one raises it and slides bottom-to-top. Both
                            // slides last 200 ms.
                            if (amIReacted) {
                                amIReactedValue = 0;
                                newReactionCount = count - 1;
                                reactionCountView.setTextColor(Color.parseColor(appColor));

                                slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.cliq_slide_in_from_top);
                                slideInAnimation.setDuration(200);
                                slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.cliq_slide_out_to_bottom);
                                slideOutAnimation.setDuration(200);
                                holder.reaction_count.setInAnimation(slideInAnimation);
                                holder.reaction_count.setOutAnimation(slideOutAnimation);

                            } else {
                                amIReactedValue = 1;
                                newReactionCount = count + 1;
                                reactionCountView.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));

                                slideInAnimation = AnimationUtils.loadAnimation(themeContext, R.anim.cliq_slide_in_from_bottom);
                                slideInAnimation.setDuration(200);
                                slideOutAnimation = AnimationUtils.loadAnimation(themeContext, R.anim.cliq_slide_out_to_top);
                                slideOutAnimation.setDuration(200);
                                holder.reaction_count.setInAnimation(slideInAnimation);
                                holder.reaction_count.setOutAnimation(slideOutAnimation);
                            }

                            // Only a count still above zero is kept on the chip, with both keys
                            // updated and the selected or unselected look reapplied. setText fills
                            // the switcher's other child and makes it current, so the colour is
                            // set again on getCurrentView afterwards. At zero, for example
                            // removing the only reaction (1 to 0), the map is left as is and a
                            // "chatmessage" broadcast with "update" and the chat id is sent
                            // instead.
                            if (newReactionCount > 0) {
                                map.put(amIReactedKey, "" + amIReactedValue);
                                map.put(countKey, "" + newReactionCount);
                                holder.reaction_count.setText("" + newReactionCount);

                                if (amIReactedValue == 1) {
                                    ((TextView) holder.reaction_count.getCurrentView()).setTextColor(Color.parseColor(appColor));

                                    GradientDrawable selectedDrawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                                    if (selectedDrawable != null) {
                                        selectedDrawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_drawable_reaction_bg));
                                        selectedDrawable.setStroke(ViewUtil.dpToPx(1), Color.parseColor(appColor), 0f, 0f);
                                    }

                                    GradientDrawable overlayDrawable = (GradientDrawable) holder.reaction_overlay.getBackground();
                                    if (overlayDrawable != null) {
                                        overlayDrawable.setColor(ColorConstantsKt.getOverlayAppColor(cliqUser,39));
                                    }

                                    holder.reaction_emoji.setAlpha(.9f);
                                } else {
                                    ((TextView) holder.reaction_count.getCurrentView()).setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));

                                    GradientDrawable unSelectedDrawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                                    if (unSelectedDrawable != null) {
                                        unSelectedDrawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_White2));
                                        unSelectedDrawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_SeparatorGrey), 0f, 0f);
                                    }

                                    GradientDrawable overlayDrawable = (GradientDrawable) holder.reaction_overlay.getBackground();
                                    if (overlayDrawable != null) {
                                        overlayDrawable.setColor(Color.TRANSPARENT);
                                    }

                                    holder.reaction_emoji.setAlpha(.8f);
                                }
                            } else {
                                //Change in data set should be reflected
                                String CHATID = ZCUtil.getString(message_map.get("CHATID"));
                                Intent intent = new Intent("chatmessage");
                                Bundle b = new Bundle();
                                b.putString("message", "update");
                                b.putString("chid", CHATID);
                                intent.putExtras(b);
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                            }

                            // Runs after either branch and passes amIReacted as it was before the
                            // tap, which tells the callback whether the tap added or removed the
                            // reaction.
                            if (reactionCallBack != null)
                                reactionCallBack.onReactionClicked(cliqUser, message_map, reaction, amIReacted, false);
                        }
                }
            }
        });

        // A long press opens the reactions screen for this message, preselecting the pressed emoji
        // code, and returns true to consume the press. It does this only on reaction chips and
        // only when a callback is set; "add", "more" or a missing callback return false.
        holder.reaction_clickable_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String type = ZCUtil.getString(v.getTag());
                if (!"add".equals(type) && !"more".equals(type)) {
                    if (reactionCallBack != null) {
                        String msgUid = ZCUtil.getString(message_map.get("MSGUID"));
                        String chid = ZCUtil.getString(message_map.get("CHATID"));
                        Intent viewReactionIntent = new Intent(context, ViewReactionsActivity.class);
                        viewReactionIntent.putExtra("currentuser", cliqUser.getZuid());
                        viewReactionIntent.putExtra("msguid", msgUid);
                        viewReactionIntent.putExtra("chid", chid);
                        viewReactionIntent.putExtra("default_select_code", type);
                        context.startActivity(viewReactionIntent);
                        return true;
                    }
                }
                return false;
            }
        });

        // Six dp of spacing goes after each chip for left-side messages and before it for
        // right-side ones. The item's existing layout params must be MarginLayoutParams for the
        // cast.
        int marginStart = 0, marginEnd = 0;
        if (isLeft)
            marginEnd = ViewUtil.dpToPx(6);
        else
            marginStart = ViewUtil.dpToPx(6);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.setMarginStart(marginStart);
        params.setMarginEnd(marginEnd);

        holder.itemView.setLayoutParams(params);
    }

    /**
     * Runs after layout through post, so the measured width is read before the text is cleared and
     * is then pinned as the width. This keeps the chip from shrinking while the animation plays
     * over it.
     */
    public void hideEmojiSpan(TextView view) {
        view.post(() -> {
            int width = view.getMeasuredWidth();
            view.setText("");
            view.getLayoutParams().width = width;
        });
    }

    /**
     * Restores the span saved in customEmojiSpan. That is the last bound chip's emoji, not
     * necessarily this view's.
     */
    public void showEmojiSpan(TextView view) {
        view.setText(customEmojiSpan);
    }


    /**
     * position indexes dataSet, which matches adapter positions only for reaction chips. An index
     * outside dataSet throws inside the try and is logged like any other failure.
     */
    public void removeItem(final int position) {
        try {
            dataSet.remove(position);
            notifyItemRemoved(position);
            // The entry is removed from dataSet first. The range change rebinds every row after the removed
            // one, so their position-dependent chips and tags are refreshed. Any exception from
            // notifying is logged, not thrown.
            notifyItemRangeChanged(position, getItemCount() - position);

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }


    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MsgReactionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with themeContext so the layout's theme attributes resolve against that theme.
        View itemView = LayoutInflater.from(themeContext).inflate(R.layout.item_msg_reactions, parent, false);
        ViewHolder vh = new ViewHolder(itemView);

        vh.reaction_clickable_parent = itemView.findViewById(R.id.reaction_clickable_parent);
        vh.reaction_overlay = itemView.findViewById(R.id.reaction_overlay);
        vh.reaction_emoji = itemView.findViewById(R.id.reaction_emoji);
        vh.reaction_action = itemView.findViewById(R.id.reaction_action);
        vh.reaction_animation = itemView.findViewById(R.id.imageview);
        vh.reaction_count = itemView.findViewById(R.id.reaction_count);

        // TextSwitcher builds its two child TextViews through this factory. Each one is a 15dip
        // Roboto-Medium BaseTextView whose default colour is the unselected count colour.
        vh.reaction_count.setFactory(() -> {
            // create a TextView for the TextSwitcher dynamically
            final BaseTextView tv = new BaseTextView(context);

            ViewUtil.setFont(cliqUser,tv, FontUtil.getTypeface("Roboto-Medium"));

            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tv.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));
            return tv;
        });
        return vh;
    }


    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // With viewAllItems true the extra row is the "add" chip. With false, the count is
        // thirteen reaction rows plus "more" and "add", whatever dataSet's size.
        if (dataSet == null)
            return 0;
        return viewAllItems ? dataSet.size() + 1 : MAX_VISIBLE + 2;
    }

    /**
     * Its view fields are filled in by onCreateViewHolder after construction, not by this
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout reaction_clickable_parent;
        RelativeLayout reaction_overlay;
        BaseTextView reaction_emoji;
        TextSwitcher reaction_count;
        ImageView reaction_action,reaction_animation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

}
