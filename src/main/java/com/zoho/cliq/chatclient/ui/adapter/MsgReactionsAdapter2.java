/*
 * Shows a chat message's reactions as a row of chips in a RecyclerView. The user's own reactions
 * come first, then the rest by count. When collapsed, it shows up to 13 chips followed by a "+N
 * more" chip and an "add" chip; when expanded, it shows every reaction plus the "add" chip. Each
 * row is bound by its position, and the chip's tag (an emoji code, "more" or "add") decides what a
 * tap or long press does. A tap on an emoji toggles the user's reaction in the shared reaction
 * map, animates the count in a TextSwitcher and hands the change to ReactionCallBack; when the
 * count falls to zero, a local "chatmessage" broadcast asks for the message to be reloaded.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.spotlighttracking.SpotLightTracker;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.ReactionCallBack;
import com.zoho.cliq.chatclient.ui.spotlighttracking.ActionsUtils;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.views.BaseTextView;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are laid out by index: reactions below the visible limit, then one "more" row at index 13
 * while collapsed, and the last row is always the "add" chip.
 */
public class MsgReactionsAdapter2 extends RecyclerView.Adapter<MsgReactionsAdapter2.ViewHolder> {
    /**
     * Map of the message these reactions belong to; it is passed unchanged to every callback, and
     * its CHATID and MSGUID entries are read on tap and long press.
     */
    private HashMap message_map;
    /**
     * Used for Glide, the count animations, the no-network toast and the count text views built by
     * the switcher factory.
     */
    private Activity context;
    /**
     * Every attribute colour is resolved from this context through ViewUtil.getAttributeColor.
     */
    private Context themeContext;
    /**
     * Handed to Color.parseColor, so it must be a colour string that method accepts, or binding a
     * reacted chip throws.
     */
    private final String appColor;
    private ReactionCallBack reactionCallBack;
    private CliqUser cliqUser;
    /**
     * Read by showEmojiSpan; null until a row whose emoji text is Spanned has been bound.
     */
    private SpannableStringBuilder customEmojiSpan;
    /**
     * When false, the list is collapsed to MAX_VISIBLE reactions plus the "more" and "add" chips;
     * it changes only through setViewAllItems.
     */
    private boolean viewAllItems = false;
    /**
     * Number of reaction chips shown while collapsed, and also the index of the "more" chip.
     */
    private static final int MAX_VISIBLE = 13;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; it ends the reaction animation after 1700 ms.
     */
    private Handler handler = new Handler();
    /**
     * Reaction maps sorted once at construction; taps change entries in place but never reorder
     * them.
     */
    private List<HashMap> dataSet;
    /**
     * True for messages on the left; it decides on which side of each chip the 6 dp gap goes.
     */
    private boolean isLeft;
    /**
     * Passed to SmileyParser2 when an emoji code is turned into spans.
     */
    private String orgId;

    /**
     * Only the values of the reaction map are kept, sorted into the list. viewAllItems stays false
     * until setViewAllItems is called.
     */
    public MsgReactionsAdapter2(CliqUser cliqUser, String appColor, HashMap dataSet, Activity context, Context themeContext, HashMap message_map, boolean isLeft, String orgId, ReactionCallBack reactionCallBack){
        this.cliqUser = cliqUser;
        this.appColor=appColor;
        this.dataSet = new ArrayList<>();
        this.dataSet = getList(dataSet);
        this.context=context;
        this.themeContext=themeContext;
        this.message_map=message_map;
        this.isLeft=isLeft;
        this.orgId=orgId;
        this.reactionCallBack=reactionCallBack;
    }

    /**
     * Reactions are forced open when there are 13 or fewer, because the collapsed count in
     * getItemCount reserves 13 reaction rows. For example, with 10 reactions any argument sets
     * true; with 20 the argument is kept.
     */
    public void setViewAllItems(boolean viewAllItems) {
        if(this.dataSet.size() <= MAX_VISIBLE){
            this.viewAllItems = true;
        }else {
            this.viewAllItems = viewAllItems;
        }
    }

    /**
     * Copies the map's values and sorts them so reactions the user made (AmIReacted 1) come first,
     * and higher counts come first within each group. Every value must hold AmIReacted and a count
     * as numeric strings, since they are cast to String and parsed with Integer.valueOf, which
     * throws on null or non-numeric text.
     */
    private List<HashMap> getList(HashMap dataset) {
        ArrayList<HashMap> tempList = new ArrayList<>(dataset.values());
        Collections.sort(tempList, new Comparator<HashMap>() {
            @Override
            public int compare(HashMap o1, HashMap o2) {
                String amIReactedMap1 = (String) o1.get("AmIReacted");
                String amIReactedMap2 = (String) o2.get("AmIReacted");
                String countMap1 = (String) o1.get("REACTION_COUNT");
                // A missing or non-positive REACTION_COUNT falls back to REACTION_TCOUNT, the same
                // rule that binding and the tap handler use.
                if(countMap1 == null || Integer.valueOf(countMap1) <= 0) {
                    countMap1 = (String) o1.get("REACTION_TCOUNT");
                }
                String countMap2 = (String) o2.get("REACTION_COUNT");
                if(countMap2 == null || Integer.valueOf(countMap2) <= 0 ) {
                    countMap2 = (String) o2.get("REACTION_TCOUNT");
                }
                // The arguments are swapped to sort in descending order. Example: A (not reacted,
                // count 5), B (reacted, count 1) and C (not reacted, count 9) sort to B, C, A,
                // because the user's own reaction outranks any count.
                int amiReactedFirst = Integer.valueOf(amIReactedMap2).compareTo(Integer.valueOf(amIReactedMap1));
                if(amiReactedFirst == 0){
                    return Integer.valueOf(countMap2).compareTo( Integer.valueOf(countMap1) );
                }else{
                    return amiReactedFirst;
                }
            }
        });

        return tempList;
    }

    private HashMap getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * Picks one of three chip kinds from the position: a reaction while position < maxCount, the
     * "more" chip at index 13 while collapsed, otherwise the "add" chip. Collapsed with 20
     * reactions: rows 0 to 12 are reactions, 13 reads "+ 7 more" and 14 is "add". Expanded with
     * 20: rows 0 to 19 are reactions and 20 is "add". The listeners are rebuilt on every bind and
     * read their data from the view's tags.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int p) {
        final int position=p;
        int viewHolderMarginStart=0;
        int viewHolderMarginEnd=0;

        HashMap reaction = null;
        int AmIReacted;
        int count;

        int maxCount = viewAllItems ? dataSet.size() : MAX_VISIBLE;

        if(position < maxCount) {
            // Clears any switcher animations a previous tap left behind, so setting the count on a
            // recycled holder changes it without sliding.
            holder.reaction_count.setInAnimation(null);
            holder.reaction_count.setOutAnimation(null);

            reaction = getItem(position);
            // Any AmIReacted value other than 1 is treated as not reacted.
            AmIReacted = ZCUtil.getInteger(reaction.get("AmIReacted")) == 1 ? 1 : 0;
            count = -1;
            if(reaction.containsKey("REACTION_COUNT")) {
                count = ZCUtil.getInteger(reaction.get("REACTION_COUNT"));
            }
            if(count <= 0) {
                count = ZCUtil.getInteger(reaction.get("REACTION_TCOUNT"));
            }
            // Only the presence of the SHOW_ANIMATION key matters, not its value.
            boolean showAnimation = reaction.containsKey("SHOW_ANIMATION");
            String zomojiCode = ZCUtil.getString(reaction.get("ZOMOJI_CODE"));

            final String code = zomojiCode;
            holder.reaction_emoji.setText(SmileyParser2.getInstance().addSmileySpans(holder.reaction_emoji,code,140,orgId));
            holder.reaction_count.setText(""+count);
            CharSequence text =  holder.reaction_emoji.getText();
            if(text instanceof Spanned) {
                Spanned sp = (Spanned)text;
                // customEmojiSpan is a single field, not per holder. It keeps the span of the most
                // recently bound row, so the delayed task below restores its own copy instead.
                customEmojiSpan = new SpannableStringBuilder(sp);
            }
            // The click and long-click handlers switch on this plain emoji code; for the other
            // chip kinds the same tag holds "more" or "add".
            holder.reaction_clickable_parent.setTag(code);
            if(showAnimation) {
                // The spans are copied before hideEmojiSpan clears the text, and the delayed task
                // restores this copy and hides the Glide animation after 1700 ms. hideEmojiSpan
                // posts its work, so the clearing runs after this bind returns.
                final CharSequence emojiSpan = new SpannableStringBuilder(holder.reaction_emoji.getText());
                hideEmojiSpan(holder.reaction_emoji);
                Glide.with(context).load(R.raw.cliq_reactions_animation).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.reaction_animation);
                holder.reaction_animation.setVisibility(View.VISIBLE);
                handler.postDelayed(() -> {
                    holder.reaction_emoji.setText(emojiSpan);
                    holder.reaction_animation.setVisibility(View.GONE);
                }, 1700);

            }else {
                holder.reaction_animation.setVisibility(View.GONE);
            }

            // The switcher holds two TextViews from the factory; only the one currently on screen
            // is coloured here.
            TextView currentView = (TextView) holder.reaction_count.getCurrentView();
            // A reacted chip gets the app colour on its count, a 1 dp solid border (zero dash
            // width and gap), a tinted overlay and 0.9 emoji opacity. An unreacted chip uses theme
            // colours, a clear overlay and 0.8 opacity. The casts need the layout's backgrounds to
            // be GradientDrawables.
            if (AmIReacted !=0) {
                currentView.setTextColor(Color.parseColor(appColor));
                GradientDrawable emoji_layout_drawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                if (emoji_layout_drawable != null) {
                    emoji_layout_drawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_drawable_reaction_bg));
                    emoji_layout_drawable.setStroke(ViewUtil.dpToPx(1), Color.parseColor(appColor), 0, 0);
                }
                GradientDrawable reaction_overlay_drawable = (GradientDrawable) (holder.reaction_overlay.getBackground());
                if (reaction_overlay_drawable != null) {
                    reaction_overlay_drawable.setColor(ColorConstantsKt.getOverlayAppColor(cliqUser, 39));
                }

                holder.reaction_emoji.setAlpha((float)0.9);

            }else{
                currentView.setTextColor( ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));

                GradientDrawable emoji_layout_drawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                if (emoji_layout_drawable != null) {
                    emoji_layout_drawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_White2));
                    emoji_layout_drawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_SeparatorGrey), 0, 0);
                }
                GradientDrawable reaction_overlay_drawable = (GradientDrawable) (holder.reaction_overlay.getBackground());
                if (reaction_overlay_drawable != null) {
                    reaction_overlay_drawable.setColor(Color.TRANSPARENT);
                }
                holder.reaction_emoji.setAlpha((float) 0.8);
            }

            // Reaction chips hide the action icon, which the other two chip kinds show instead.
            holder.reaction_count.setVisibility(View.VISIBLE);
            holder.reaction_emoji.setVisibility(View.VISIBLE);
            holder.reaction_action.setVisibility(View.GONE);

        }else if(position == MAX_VISIBLE && !viewAllItems){
            // The count switcher doubles as the label; for example, 20 reactions give "+ 7 more".
            // reaction stays null for this chip.
            String viewMoreText = "+ " + (dataSet.size() - MAX_VISIBLE) + " more";
            holder.reaction_count.setText(viewMoreText);
            holder.reaction_action.setImageDrawable(null);
            holder.reaction_clickable_parent.setTag("more");
            GradientDrawable emoji_layout_drawable=(GradientDrawable) holder.reaction_clickable_parent.getBackground();
            if(emoji_layout_drawable!=null) {
                emoji_layout_drawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_filelayout_border), 0, 0);
                emoji_layout_drawable.setColor(Color.TRANSPARENT);
            }
            GradientDrawable reaction_overlay_drawable=(GradientDrawable) (holder.reaction_overlay.getBackground());
            if(reaction_overlay_drawable!=null){
                reaction_overlay_drawable.setColor(Color.TRANSPARENT);
            }

            holder.reaction_emoji.setVisibility(View.GONE);
            holder.reaction_action.setVisibility(View.VISIBLE);
            holder.reaction_count.setVisibility(View.VISIBLE);

        }
        else{
            // Last row: the add icon with the count hidden; reaction stays null here too.
            holder.reaction_action.setImageResource(R.drawable.cliq_vector_emoji_add);
            holder.reaction_clickable_parent.setTag("add");
            GradientDrawable emoji_layout_drawable=(GradientDrawable) holder.reaction_clickable_parent.getBackground();
            if(emoji_layout_drawable!=null) {
                emoji_layout_drawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_SeparatorGrey), 0, 0);
                emoji_layout_drawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_drawable_reaction_bg));
            }
            GradientDrawable reaction_overlay_drawable=(GradientDrawable) (holder.reaction_overlay.getBackground());
            if(reaction_overlay_drawable!=null){
                reaction_overlay_drawable.setColor(Color.TRANSPARENT);
            }

            holder.reaction_emoji.setVisibility(View.GONE);
            holder.reaction_action.setVisibility(View.VISIBLE);
            holder.reaction_count.setVisibility(View.GONE);
        }

        // The reaction map is stored on a second tag, so the listener reads this row's current
        // data; it is null for the "more" and "add" chips.
        holder.reaction_clickable_parent.setTag(R.id.tag_key, reaction);
        // Dispatches on the code tag. "add" and "more" only pass message_map to the callback;
        // anything else is an emoji code whose reaction the user toggles.
        holder.reaction_clickable_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = ZCUtil.getString(v.getTag());
                HashMap reaction = (HashMap) v.getTag(R.id.tag_key);
                switch (code){
                    case "add":
                        SpotLightTracker.sourceMainAction(cliqUser,"Reactions", "Add reaction");
                        if (reactionCallBack != null) {
                            reactionCallBack.onAddReactionSelected(message_map);
                        }
                        break;
                    case "more":
                        if (reactionCallBack != null) {
                            reactionCallBack.onViewAllReactionsSelected(message_map);
                        }
                        break;
                    default:
                        // Without a network the tap only shows a toast: neither the map nor the
                        // chip changes, and no callback fires.
                        if (!ChatServiceUtil.isNetworkAvailable()) {
                            ViewUtil.showToastMessage(context, context.getResources().getString(R.string.cliq_chat_network_nointernet));
                            return;
                        }

                        if (reaction != null) {

                            int count;
                            // count_key remembers which key the count came from, so the new count
                            // is written back to that same key.
                            String count_key = "REACTION_COUNT";
                            count = 0;
                            if (reaction.containsKey("REACTION_COUNT")) {
                                count = ZCUtil.getInteger(reaction.get("REACTION_COUNT"));
                            }
                            if (count <= 0) {
                                count_key = "REACTION_TCOUNT";
                                count = ZCUtil.getInteger(reaction.get("REACTION_TCOUNT"));
                            }
                            int AmIReacted = ZCUtil.getInteger(reaction.get("AmIReacted"));
                            // isAlreadyReacted keeps the state from before the toggle, and that is
                            // what the callback receives at the end.
                            boolean isAlreadyReacted = AmIReacted == 1;

                            TextView currentView = (TextView) holder.reaction_count.getCurrentView();
                            Animation inAnim, outAnim;
                            // Removing a reaction slides the new number down and adding slides it
                            // up, both over 200 ms; the colour set here goes to the view about to
                            // slide out. Example: reacted with count 3 becomes unreacted with 2,
                            // and unreacted with 4 becomes reacted with 5. Only the add path sends
                            // the tracking event.
                            if (isAlreadyReacted) {
                                AmIReacted = 0;
                                currentView.setTextColor(Color.parseColor(appColor));
                                count -= 1;
                                inAnim = AnimationUtils.loadAnimation(context, R.anim.cliq_slide_in_from_top);
                                inAnim.setDuration(200);
                                outAnim = AnimationUtils.loadAnimation(context, R.anim.cliq_slide_out_to_bottom);
                                outAnim.setDuration(200);
                                holder.reaction_count.setInAnimation(inAnim);
                                holder.reaction_count.setOutAnimation(outAnim);
                            }else {
                                AmIReacted = 1;
                                currentView.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));
                                SpotLightTracker.sourceMainAction(cliqUser,"Reactions", "Update reaction");
                                count +=1;
                                inAnim = AnimationUtils.loadAnimation(context, R.anim.cliq_slide_in_from_bottom);
                                inAnim.setDuration(200);
                                outAnim = AnimationUtils.loadAnimation(context, R.anim.cliq_slide_out_to_top);
                                outAnim.setDuration(200);
                                holder.reaction_count.setInAnimation(inAnim);
                                holder.reaction_count.setOutAnimation(outAnim);
                            }

                            // While a count remains, the new state is written into the shared
                            // reaction map as strings, so a later rebind of this row shows it, and
                            // the chip is restyled in place.
                            if (count > 0) {
                                reaction.put("AmIReacted", ""+AmIReacted);
                                reaction.put(count_key, ""+count);
                                holder.reaction_count.setText(""+count);
                                // setText moved the switcher to its other child, so the on-screen
                                // TextView is fetched again before it is coloured.
                                currentView = (TextView) holder.reaction_count.getCurrentView();
                                if(AmIReacted == 1){
                                    currentView.setTextColor(Color.parseColor(appColor));
                                    GradientDrawable emoji_layout_drawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                                    if (emoji_layout_drawable != null) {
                                        emoji_layout_drawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_drawable_reaction_bg));
                                        // After a tap, the border uses the overlay app colour at
                                        // level 51 rather than the plain app colour used while
                                        // binding.
                                        emoji_layout_drawable.setStroke(ViewUtil.dpToPx(1), ColorConstantsKt.getOverlayAppColor(cliqUser, 51), 0, 0);
                                    }
                                    GradientDrawable reaction_overlay_drawable = (GradientDrawable) (holder.reaction_overlay.getBackground());
                                    if (reaction_overlay_drawable != null) {
                                        reaction_overlay_drawable.setColor(ColorConstantsKt.getOverlayAppColor(cliqUser, 39));
                                    }

                                    holder.reaction_emoji.setAlpha((float) 0.9);

                                }else{
                                    currentView.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));
                                    GradientDrawable emoji_layout_drawable = (GradientDrawable) holder.reaction_clickable_parent.getBackground();
                                    if (emoji_layout_drawable != null) {
                                        emoji_layout_drawable.setColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_White2));
                                        emoji_layout_drawable.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_SeparatorGrey), 0, 0);
                                    }
                                    GradientDrawable reaction_overlay_drawable = (GradientDrawable) (holder.reaction_overlay.getBackground());
                                    if (reaction_overlay_drawable != null) {
                                        reaction_overlay_drawable.setColor(Color.TRANSPARENT);
                                    }

                                    holder.reaction_emoji.setAlpha((float) 0.8);
                                }
                            }
                            else {
                                // Last reaction removed: ask the chat screen to reload the message
                                String chatID = ZCUtil.getString(message_map.get("CHATID"));

                                // Example: the user's own reaction with count 1 drops to 0 and
                                // lands here. The map and chip are left as they were, and the
                                // broadcast goes through the application context with "update" and
                                // the chat id.
                                Intent refresh = new Intent("chatmessage");
                                Bundle bundle = new Bundle();
                                bundle.putString("message", "update");
                                bundle.putString("chid", chatID);
                                refresh.putExtras(bundle);
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(refresh);
                            }

                            // The callback fires for every toggle that passed the network check,
                            // including one that drops the count to zero.
                            if (reactionCallBack != null) {
                                reactionCallBack.onReactionClicked(cliqUser, message_map, code, isAlreadyReacted);
                            }
                        }
                }
            }
        });

        // A long press on an emoji chip opens the reactor list with the user's zuid, the message's
        // MSGUID and CHATID and the emoji code; returning true consumes the press so no tap
        // follows. The "add" and "more" chips, or a missing callback, return false.
        holder.reaction_clickable_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String code = ZCUtil.getString(v.getTag());
                if(!"add".equals(code) && !"more".equals(code)) {
                    if (reactionCallBack != null) {
                        ActionsUtils.sourceAction(cliqUser, "Reactions", "Long tap", "View reactions");
                        String msguid = ZCUtil.getString(message_map.get("MSGUID"));
                        String chid = ZCUtil.getString(message_map.get("CHATID"));
                        reactionCallBack.onViewReactionsClicked(cliqUser.getZuid(), msguid, chid, code);
                        return true;
                    }
                }
                return false;
            }
        });

        // Left-side messages put the 6 dp gap after each chip and the others put it before. The
        // params are set back so the changed margins take effect.
        if (isLeft) {
            viewHolderMarginEnd= ViewUtil.dpToPx(6);
        } else {
            viewHolderMarginStart = ViewUtil.dpToPx(6);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        marginLayoutParams.setMarginStart(viewHolderMarginStart);
        marginLayoutParams.setMarginEnd(viewHolderMarginEnd);
        holder.itemView.setLayoutParams(marginLayoutParams);

    }

    /**
     * Posted to the view's queue so it runs after layout, when the measured width is known. Fixing
     * the width to that value keeps the chip from shrinking once its text is cleared for the
     * animation.
     */
    public void hideEmojiSpan(TextView textView){
        textView.post(()->{
            int width = textView.getMeasuredWidth();
            textView.setText("");
            textView.getLayoutParams().width = width;
        });
    }

    /**
     * Restores the span in customEmojiSpan, which belongs to whichever reaction row was bound
     * last, not necessarily this view's.
     */
    public void showEmojiSpan(TextView textView){
        textView.setText(customEmojiSpan);
    }

    public void removeItem(final int position) {
        try {
            // Removes the reaction from dataSet and notifies the view. Any exception is logged
            // and swallowed.
            dataSet.remove(position);
            notifyItemRemoved(position);
            // The rows from the removed index to the end are rebound, because their indexes, and
            // with them their chip kind, have shifted. An out-of-range index ends up in the log.
            notifyItemRangeChanged(position,getItemCount() - position);
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Inflates one chip and caches its child views in the holder. setFactory makes the switcher
     * build its two children at once, each a BaseTextView in Roboto-Medium at 15 dp with the
     * default count colour, which is why binding can cast getCurrentView to TextView.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_reactions = LayoutInflater.from(parent.getContext()).inflate(R.layout.cliq_item_msg_reactions, parent, false);
        ViewHolder viewHolder = new ViewHolder(item_reactions);
        viewHolder.reaction_clickable_parent=(LinearLayout) item_reactions.findViewById(R.id.reaction_clickable_parent);
        viewHolder.reaction_overlay=(RelativeLayout) item_reactions.findViewById(R.id.reaction_overlay);
        viewHolder.reaction_emoji = (BaseTextView) item_reactions.findViewById(R.id.reaction_emoji);
        viewHolder.reaction_action=(ImageView) item_reactions.findViewById(R.id.reaction_action);
        viewHolder.reaction_animation=item_reactions.findViewById(R.id.imageview);
        viewHolder.reaction_count=(TextSwitcher) item_reactions.findViewById(R.id.reaction_count);
        viewHolder.reaction_count.setFactory(() -> {
            BaseTextView textView =  new BaseTextView(context);
            ViewUtil.setFont(cliqUser, textView, FontUtil.getTypeface("Roboto-Medium"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_reaction_count_textcolor));
            return textView;
        });
        return viewHolder;
    }
    /**
     * Holds a chip's child views; the fields are filled in by onCreateViewHolder, not by the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout reaction_clickable_parent;
        RelativeLayout reaction_overlay;
        BaseTextView reaction_emoji ;
        TextSwitcher reaction_count ;
        ImageView reaction_action ;
        ImageView reaction_animation;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Expanded: every reaction plus the "add" chip, so 20 reactions give 21 rows. Collapsed: a
     * fixed 15 rows (13 reactions, "more" and "add") whatever the list size. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        if(dataSet != null){
            if(viewAllItems){
                return dataSet.size()+1;
            }else {
                return MAX_VISIBLE+1 + 1; // one is from +1 more +1 add
            }
        }else {
            return 0;
        }
    }


}
