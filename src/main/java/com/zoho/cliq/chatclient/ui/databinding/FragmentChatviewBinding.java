/*
 * Binds the views of the fragment_chatview layout to typed fields, so callers can reach each child
 * without calling findViewById themselves. A caller can use either inflate overload, which
 * inflates the layout and passes the new root to bind, or it can pass an already inflated root
 * straight to bind. bind looks up each required child below the root by resource id and wraps the
 * tool_bar view in a nested ChatToolbarBinding. Only when every lookup succeeds does it build the
 * instance through the private constructor; otherwise it throws, naming the first id it could not
 * find. An instance holds only final references fixed at construction and keeps no other state.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.AttachmentUploadPager;
import com.zoho.cliq.chatclient.ui.views.ChatEditText;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

/**
 * Implements ViewBinding, and meets its getRoot contract by returning the CoordinatorLayout the
 * layout inflates to. The constructor is private, so instances come only from bind, and every view
 * field of a live instance has already passed that method's null check.
 */
public final class FragmentChatviewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot. bind casts the root to
     * CoordinatorLayout, so a root of another type makes bind throw ClassCastException, unless an
     * earlier missing child has already made it throw NullPointerException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Bound from R.id.accept_bot_auto_msg. Like every view field here, it is final, assigned once
     * in the constructor and non-null on any instance, so callers need no null checks before using
     * it.
     */
    @NonNull
    public final Button acceptBotAutoMsg;

    /**
     * Typed as ImageView, so the layout could turn this view into an ImageButton (a subclass of
     * ImageView) and still bind. A view that is not an ImageView under this id makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final ImageView addimageview;

    /**
     * Inflating a ViewStub replaces it in its parent, but this field keeps pointing at the
     * detached stub. Callers should use the view that ViewStub.inflate returns, and should inflate
     * each stub at most once, because a second call finds no parent and throws.
     */
    @NonNull
    public final ViewStub attachPreviewParentViewStub;

    @NonNull
    public final LinearLayout attachmentBottomSheet;

    /**
     * A FontTextView from this project; bind requires the view at band_msg_text to be assignable
     * to FontTextView, not merely to TextView.
     */
    @NonNull
    public final FontTextView bandMsgText;

    @NonNull
    public final LinearLayout botAutoMessage;

    /**
     * The androidx CardView class; if the layout placed some other card implementation under this
     * id, the cast in bind would fail.
     */
    @NonNull
    public final CardView botAutoMessageParent;

    @NonNull
    public final FontTextView botAutoMessageText;

    @NonNull
    public final ImageView botIcon;

    @NonNull
    public final FontTextView botSubscribe;

    @NonNull
    public final ProgressBar botSubscribeProgress;

    /**
     * Typed only as View, so any class of view at this id passes bind. Code that needs a subtype's
     * methods must cast on its own, and this binding does not check that cast.
     */
    @NonNull
    public final View botTempLayout;

    /**
     * A HorizontalScrollView accepts at most one direct child, so content added at run time has to
     * go into a single child container, not directly into this view.
     */
    @NonNull
    public final HorizontalScrollView botactionshsv;

    @NonNull
    public final LinearLayout botactionsinnerLay;

    @NonNull
    public final RelativeLayout botactionsparent;

    /**
     * Another plain View field; only View methods are available on it without a cast.
     */
    @NonNull
    public final View bottomSheetBg;

    /**
     * The Material FloatingActionButton; its show and hide methods animate the change, whereas
     * setVisibility switches it at once.
     */
    @NonNull
    public final FloatingActionButton bottomviewActionbutton;

    @NonNull
    public final TextView bottomviewSelected;

    /**
     * A ComposeView shows nothing until a caller gives it content through setContent; this binding
     * only hands over the reference.
     */
    @NonNull
    public final ComposeView callBandCompose;

    /**
     * One of the three ComposeView fields; each one needs its own setContent call before it
     * renders anything.
     */
    @NonNull
    public final ComposeView chatActivityComposeView;

    /**
     * The same object as rootView. bind assigns it by casting the root instead of searching for
     * it, so getRoot and this field return the identical CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout chatActivityCoordinator;

    @NonNull
    public final ComposeView chatActivityShimmerComposeView;

    @NonNull
    public final CardView chatAttCardview;

    @NonNull
    public final LinearLayout chatAttContentparent;

    /**
     * A RoundedRelativeLayout from this project. A view of any other class under
     * chat_bottom_send_as_file fails the cast when bind assigns the lookup result.
     */
    @NonNull
    public final RoundedRelativeLayout chatBottomSendAsFile;

    /**
     * Declared as View, so swapping the separator's class in the layout does not affect binding.
     */
    @NonNull
    public final View chatbottomBlockLineSeperator;

    /**
     * A stub like attachPreviewParentViewStub; once inflated, this reference is detached, and the
     * inflated content must be reached through the view that inflate returns.
     */
    @NonNull
    public final ViewStub chatbottomInputBlockViewViewStub;

    @NonNull
    public final FrameLayout chatbottomInputCard;

    @NonNull
    public final RelativeLayout chatbottomInputParent;

    @NonNull
    public final ImageButton chatbottomKeyboard;

    @NonNull
    public final RelativeLayout chatbottomKeyboardParent;

    @NonNull
    public final LinearLayout chatbottomLeft;

    @NonNull
    public final ImageButton chatbottomMore;

    /**
     * This stub and the next two record stubs are independent. Inflating one leaves the other two
     * in the tree, where they are still required if the root is bound again.
     */
    @NonNull
    public final ViewStub chatbottomRecordHeadViewstub;

    @NonNull
    public final ViewStub chatbottomRecordParentViewStub;

    @NonNull
    public final ViewStub chatbottomRecordSendHeadViewStub;

    @NonNull
    public final RelativeLayout chatbottomRight;

    @NonNull
    public final ImageButton chatbottomScheduledMessage;

    @NonNull
    public final RelativeLayout chatbottomScheduledMessageParent;

    @NonNull
    public final ImageView chatbottomSend;

    @NonNull
    public final RelativeLayout chatbottomSendAsFileParent;

    @NonNull
    public final ImageView chatbottomSendFile;

    @NonNull
    public final RelativeLayout chatbottomSendParent;

    @NonNull
    public final ImageView chatbottomSlashLoader;

    @NonNull
    public final ImageButton chatbottomSuggestion;

    @NonNull
    public final RelativeLayout chatbottomSuggestionParent;

    @NonNull
    public final RelativeLayout chatbottompopup;

    @NonNull
    public final RoundedRelativeLayout chatbottomsendbutton;

    @NonNull
    public final LinearLayout chatbottomview;

    @NonNull
    public final RelativeLayout chatbottomviewparent;

    /**
     * While it is not yet inflated, the stub takes up no layout space. Once inflated, the stub's
     * own id is gone from the tree.
     */
    @NonNull
    public final ViewStub chatemptylayoutViewstub;

    @NonNull
    public final RelativeLayout chatemptyparent;

    @NonNull
    public final ViewStub chatletInfoParentViewStub;

    @NonNull
    public final RelativeLayout chatloadinglayout;

    @NonNull
    public final FrameLayout chatmainview;

    /**
     * A RecyclerView displays nothing until a caller sets both an adapter and a layout manager;
     * this binding supplies neither.
     */
    @NonNull
    public final RecyclerView chatmessagesrecylerview;

    @NonNull
    public final ProgressBar chatprogressbar;

    @NonNull
    public final RelativeLayout chatsearchtoggleview;

    @NonNull
    public final View emojiTempLayout;

    @NonNull
    public final ViewStub expressionsLayoutViewStub;

    @NonNull
    public final ViewStub failureParentViewStub;

    @NonNull
    public final LinearLayout floatingDateHolder;

    @NonNull
    public final LinearLayout floatingHolderParent;

    @NonNull
    public final ImageView floatingResendImage;

    @NonNull
    public final FontTextView floatingTextView;

    @NonNull
    public final CheckBox forwardNotifyCheck;

    @NonNull
    public final LinearLayout forwardNotifyCheckParent;

    @NonNull
    public final ViewStub imagePreviewParentViewStub;

    /**
     * A view type from this project. The lookup in bind casts the found view to
     * AttachmentUploadPager, so the layout must use exactly this class or a subclass under
     * moreviewpager.
     */
    @NonNull
    public final AttachmentUploadPager moreviewpager;

    @NonNull
    public final View msgdropdownbottomline;

    @NonNull
    public final ViewStub msgdropdownparentViewstub;

    /**
     * Held as the project's ChatEditText subtype, so callers can use its own methods without
     * casting from EditText.
     */
    @NonNull
    public final ChatEditText msgeditText;

    @NonNull
    public final FontTextView msgsrchtextview;

    @NonNull
    public final ImageView msgsrchtoggledown;

    @NonNull
    public final ImageView msgsrchtoggleup;

    @NonNull
    public final ViewStub multiSelectOptionsViewStub;

    @NonNull
    public final FontTextView multiselectiontext;

    @NonNull
    public final ViewStub optionsViewViewstub;

    @NonNull
    public final RelativeLayout parentview;

    @NonNull
    public final ViewStub pinnedMessageParentViewStub;

    @NonNull
    public final FontTextView previewCharacterCount;

    @NonNull
    public final Button rejectBotAutoMsg;

    @NonNull
    public final LinearLayout restrictionBandLayout;

    @NonNull
    public final ViewStub scrollToReactionParentViewStub;

    @NonNull
    public final FloatingActionButton scrollbottomButton;

    @NonNull
    public final RelativeLayout scrollbottomparent;

    @NonNull
    public final FloatingActionButton scrollthreadButton;

    @NonNull
    public final RelativeLayout scrollthreadparent;

    /**
     * The androidx.appcompat Toolbar, not android.widget.Toolbar. Code that passes it to
     * setSupportActionBar depends on that type.
     */
    @NonNull
    public final Toolbar searchtoolbar;

    @NonNull
    public final ProgressBar sendAsFileProgressbar;

    @NonNull
    public final ProgressBar sendingprogressbar;

    /**
     * A Material TabLayout; any tabs come from callers, and this binding adds none.
     */
    @NonNull
    public final TabLayout slidingTabs;

    @NonNull
    public final ViewStub threadInfoParentViewStub;

    @NonNull
    public final TextView threadunreadbadge;

    /**
     * A nested binding, not a view. bind finds the tool_bar view and passes it to
     * ChatToolbarBinding.bind, so the toolbar's own children are reached through this object.
     */
    @NonNull
    public final ChatToolbarBinding toolBar;

    @NonNull
    public final LinearLayout toolbarOthersLayout;

    /**
     * Another plain View field; bind accepts any view class at toolbar_seperator.
     */
    @NonNull
    public final View toolbarSeperator;

    @NonNull
    public final RelativeLayout toolbarparent;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView unreadbadge;

    /**
     * Required at bind time even if it is never inflated. Removing it from the layout makes every
     * bind throw for this id.
     */
    @NonNull
    public final ViewStub viewstubPresenterGone;

    /**
     * Only assigns fields and validates nothing, relying on bind to have null-checked every view
     * argument. Parameter order must match the argument list in bind exactly: many parameters
     * share a type, such as the ViewStub and RelativeLayout slots, so swapping two of them would
     * still compile but would wire fields to the wrong views.
     */
    private FragmentChatviewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button acceptBotAutoMsg, @NonNull ImageView addimageview,
            @NonNull ViewStub attachPreviewParentViewStub, @NonNull LinearLayout attachmentBottomSheet,
            @NonNull FontTextView bandMsgText, @NonNull LinearLayout botAutoMessage,
            @NonNull CardView botAutoMessageParent, @NonNull FontTextView botAutoMessageText,
            @NonNull ImageView botIcon, @NonNull FontTextView botSubscribe,
            @NonNull ProgressBar botSubscribeProgress, @NonNull View botTempLayout,
            @NonNull HorizontalScrollView botactionshsv, @NonNull LinearLayout botactionsinnerLay,
            @NonNull RelativeLayout botactionsparent, @NonNull View bottomSheetBg,
            @NonNull FloatingActionButton bottomviewActionbutton, @NonNull TextView bottomviewSelected,
            @NonNull ComposeView callBandCompose, @NonNull ComposeView chatActivityComposeView,
            @NonNull CoordinatorLayout chatActivityCoordinator,
            @NonNull ComposeView chatActivityShimmerComposeView, @NonNull CardView chatAttCardview,
            @NonNull LinearLayout chatAttContentparent,
            @NonNull RoundedRelativeLayout chatBottomSendAsFile,
            @NonNull View chatbottomBlockLineSeperator,
            @NonNull ViewStub chatbottomInputBlockViewViewStub,
            @NonNull FrameLayout chatbottomInputCard, @NonNull RelativeLayout chatbottomInputParent,
            @NonNull ImageButton chatbottomKeyboard,
            @NonNull RelativeLayout chatbottomKeyboardParent, @NonNull LinearLayout chatbottomLeft,
            @NonNull ImageButton chatbottomMore,
            @NonNull ViewStub chatbottomRecordHeadViewstub,
            @NonNull ViewStub chatbottomRecordParentViewStub,
            @NonNull ViewStub chatbottomRecordSendHeadViewStub,
            @NonNull RelativeLayout chatbottomRight,
            @NonNull ImageButton chatbottomScheduledMessage,
            @NonNull RelativeLayout chatbottomScheduledMessageParent, @NonNull ImageView chatbottomSend,
            @NonNull RelativeLayout chatbottomSendAsFileParent, @NonNull ImageView chatbottomSendFile,
            @NonNull RelativeLayout chatbottomSendParent, @NonNull ImageView chatbottomSlashLoader,
            @NonNull ImageButton chatbottomSuggestion,
            @NonNull RelativeLayout chatbottomSuggestionParent,
            @NonNull RelativeLayout chatbottompopup, @NonNull RoundedRelativeLayout chatbottomsendbutton,
            @NonNull LinearLayout chatbottomview, @NonNull RelativeLayout chatbottomviewparent,
            @NonNull ViewStub chatemptylayoutViewstub, @NonNull RelativeLayout chatemptyparent,
            @NonNull ViewStub chatletInfoParentViewStub, @NonNull RelativeLayout chatloadinglayout,
            @NonNull FrameLayout chatmainview, @NonNull RecyclerView chatmessagesrecylerview,
            @NonNull ProgressBar chatprogressbar, @NonNull RelativeLayout chatsearchtoggleview,
            @NonNull View emojiTempLayout, @NonNull ViewStub expressionsLayoutViewStub,
            @NonNull ViewStub failureParentViewStub, @NonNull LinearLayout floatingDateHolder,
            @NonNull LinearLayout floatingHolderParent, @NonNull ImageView floatingResendImage,
            @NonNull FontTextView floatingTextView, @NonNull CheckBox forwardNotifyCheck,
            @NonNull LinearLayout forwardNotifyCheckParent,
            @NonNull ViewStub imagePreviewParentViewStub,
            @NonNull AttachmentUploadPager moreviewpager, @NonNull View msgdropdownbottomline,
            @NonNull ViewStub msgdropdownparentViewstub, @NonNull ChatEditText msgeditText,
            @NonNull FontTextView msgsrchtextview, @NonNull ImageView msgsrchtoggledown,
            @NonNull ImageView msgsrchtoggleup, @NonNull ViewStub multiSelectOptionsViewStub,
            @NonNull FontTextView multiselectiontext, @NonNull ViewStub optionsViewViewstub,
            @NonNull RelativeLayout parentview, @NonNull ViewStub pinnedMessageParentViewStub,
            @NonNull FontTextView previewCharacterCount, @NonNull Button rejectBotAutoMsg,
            @NonNull LinearLayout restrictionBandLayout,
            @NonNull ViewStub scrollToReactionParentViewStub,
            @NonNull FloatingActionButton scrollbottomButton,
            @NonNull RelativeLayout scrollbottomparent,
            @NonNull FloatingActionButton scrollthreadButton,
            @NonNull RelativeLayout scrollthreadparent, @NonNull Toolbar searchtoolbar,
            @NonNull ProgressBar sendAsFileProgressbar, @NonNull ProgressBar sendingprogressbar,
            @NonNull TabLayout slidingTabs, @NonNull ViewStub threadInfoParentViewStub,
            @NonNull TextView threadunreadbadge, @NonNull ChatToolbarBinding toolBar,
            @NonNull LinearLayout toolbarOthersLayout, @NonNull View toolbarSeperator,
            @NonNull RelativeLayout toolbarparent, @NonNull View topDivider,
            @NonNull TextView unreadbadge, @NonNull ViewStub viewstubPresenterGone) {
        // The root goes into the private field. None of these assignments reads another field, so
        // their order has no effect.
        this.rootView = rootView;
        this.acceptBotAutoMsg = acceptBotAutoMsg;
        this.addimageview = addimageview;
        this.attachPreviewParentViewStub = attachPreviewParentViewStub;
        this.attachmentBottomSheet = attachmentBottomSheet;
        this.bandMsgText = bandMsgText;
        this.botAutoMessage = botAutoMessage;
        this.botAutoMessageParent = botAutoMessageParent;
        this.botAutoMessageText = botAutoMessageText;
        this.botIcon = botIcon;
        this.botSubscribe = botSubscribe;
        this.botSubscribeProgress = botSubscribeProgress;
        this.botTempLayout = botTempLayout;
        this.botactionshsv = botactionshsv;
        this.botactionsinnerLay = botactionsinnerLay;
        this.botactionsparent = botactionsparent;
        this.bottomSheetBg = bottomSheetBg;
        this.bottomviewActionbutton = bottomviewActionbutton;
        this.bottomviewSelected = bottomviewSelected;
        this.callBandCompose = callBandCompose;
        this.chatActivityComposeView = chatActivityComposeView;
        // Receives the same reference that was just stored in rootView, because bind passes the
        // cast root for both.
        this.chatActivityCoordinator = chatActivityCoordinator;
        this.chatActivityShimmerComposeView = chatActivityShimmerComposeView;
        this.chatAttCardview = chatAttCardview;
        this.chatAttContentparent = chatAttContentparent;
        this.chatBottomSendAsFile = chatBottomSendAsFile;
        this.chatbottomBlockLineSeperator = chatbottomBlockLineSeperator;
        this.chatbottomInputBlockViewViewStub = chatbottomInputBlockViewViewStub;
        this.chatbottomInputCard = chatbottomInputCard;
        this.chatbottomInputParent = chatbottomInputParent;
        this.chatbottomKeyboard = chatbottomKeyboard;
        this.chatbottomKeyboardParent = chatbottomKeyboardParent;
        this.chatbottomLeft = chatbottomLeft;
        this.chatbottomMore = chatbottomMore;
        this.chatbottomRecordHeadViewstub = chatbottomRecordHeadViewstub;
        this.chatbottomRecordParentViewStub = chatbottomRecordParentViewStub;
        this.chatbottomRecordSendHeadViewStub = chatbottomRecordSendHeadViewStub;
        this.chatbottomRight = chatbottomRight;
        this.chatbottomScheduledMessage = chatbottomScheduledMessage;
        this.chatbottomScheduledMessageParent = chatbottomScheduledMessageParent;
        this.chatbottomSend = chatbottomSend;
        this.chatbottomSendAsFileParent = chatbottomSendAsFileParent;
        this.chatbottomSendFile = chatbottomSendFile;
        this.chatbottomSendParent = chatbottomSendParent;
        this.chatbottomSlashLoader = chatbottomSlashLoader;
        this.chatbottomSuggestion = chatbottomSuggestion;
        this.chatbottomSuggestionParent = chatbottomSuggestionParent;
        this.chatbottompopup = chatbottompopup;
        this.chatbottomsendbutton = chatbottomsendbutton;
        this.chatbottomview = chatbottomview;
        this.chatbottomviewparent = chatbottomviewparent;
        this.chatemptylayoutViewstub = chatemptylayoutViewstub;
        this.chatemptyparent = chatemptyparent;
        this.chatletInfoParentViewStub = chatletInfoParentViewStub;
        this.chatloadinglayout = chatloadinglayout;
        this.chatmainview = chatmainview;
        this.chatmessagesrecylerview = chatmessagesrecylerview;
        this.chatprogressbar = chatprogressbar;
        this.chatsearchtoggleview = chatsearchtoggleview;
        this.emojiTempLayout = emojiTempLayout;
        this.expressionsLayoutViewStub = expressionsLayoutViewStub;
        this.failureParentViewStub = failureParentViewStub;
        this.floatingDateHolder = floatingDateHolder;
        this.floatingHolderParent = floatingHolderParent;
        this.floatingResendImage = floatingResendImage;
        this.floatingTextView = floatingTextView;
        this.forwardNotifyCheck = forwardNotifyCheck;
        this.forwardNotifyCheckParent = forwardNotifyCheckParent;
        this.imagePreviewParentViewStub = imagePreviewParentViewStub;
        this.moreviewpager = moreviewpager;
        this.msgdropdownbottomline = msgdropdownbottomline;
        this.msgdropdownparentViewstub = msgdropdownparentViewstub;
        this.msgeditText = msgeditText;
        this.msgsrchtextview = msgsrchtextview;
        this.msgsrchtoggledown = msgsrchtoggledown;
        this.msgsrchtoggleup = msgsrchtoggleup;
        this.multiSelectOptionsViewStub = multiSelectOptionsViewStub;
        this.multiselectiontext = multiselectiontext;
        this.optionsViewViewstub = optionsViewViewstub;
        this.parentview = parentview;
        this.pinnedMessageParentViewStub = pinnedMessageParentViewStub;
        this.previewCharacterCount = previewCharacterCount;
        this.rejectBotAutoMsg = rejectBotAutoMsg;
        this.restrictionBandLayout = restrictionBandLayout;
        this.scrollToReactionParentViewStub = scrollToReactionParentViewStub;
        this.scrollbottomButton = scrollbottomButton;
        this.scrollbottomparent = scrollbottomparent;
        this.scrollthreadButton = scrollthreadButton;
        this.scrollthreadparent = scrollthreadparent;
        this.searchtoolbar = searchtoolbar;
        this.sendAsFileProgressbar = sendAsFileProgressbar;
        this.sendingprogressbar = sendingprogressbar;
        this.slidingTabs = slidingTabs;
        this.threadInfoParentViewStub = threadInfoParentViewStub;
        this.threadunreadbadge = threadunreadbadge;
        // Stores the nested binding object; its own fields give access to the views inside
        // tool_bar.
        this.toolBar = toolBar;
        this.toolbarOthersLayout = toolbarOthersLayout;
        this.toolbarSeperator = toolbarSeperator;
        this.toolbarparent = toolbarparent;
        this.topDivider = topDivider;
        this.unreadbadge = unreadbadge;
        this.viewstubPresenterGone = viewstubPresenterGone;
    }

    /**
     * Returns the root a host displays or adds to a parent. Because both fields hold the same
     * object, the result is identical to chatActivityCoordinator.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent, LayoutInflater drops the
     * root's layout_ attributes, and the caller must attach getRoot itself.
     */
    @NonNull
    public static FragmentChatviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument overload, passing null and false.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, and then runs bind on the new root. When
     * attachToParent is true, parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static FragmentChatviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. Passing parent still lets LayoutInflater build
        // the root's layout params from the parent, and the explicit addView below does the
        // attaching. This way inflate returns the layout's own root, not the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.fragment_chatview, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so the root is already a child of parent while the
            // lookups run. If bind throws, the root remains attached.
            parent.addView(root);
        }
        // Returns the finished binding. A missing child makes this throw NullPointerException; it
        // never returns null.
        return bind(root);
    }

    /**
     * Binds a root that has already been inflated. The root must be a CoordinatorLayout, and every
     * required id must appear below it. Otherwise the method throws NullPointerException naming
     * the missing id, or ClassCastException for a wrong root type or a child of the wrong class.
     */
    @NonNull
    public static FragmentChatviewBinding bind(@NonNull View rootView) {
        // Every child is required; the first one not found is reported by its resource name.
        int id;
        // The labeled block lets a failed lookup leave with break while id still holds the id that
        // failed. Finishing the block means returning the binding, so the code after the block
        // runs only after a break. For example, if bot_icon is absent, id equals R.id.bot_icon
        // when the break fires, and the message names bot_icon.
        missingId: {
            // id is set before each lookup, never after, so at any break it names the view that
            // was just searched for.
            id = R.id.accept_bot_auto_msg;
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when no view carries the id. Its generic result is cast to Button on assignment, so
            // a view of another class under this id throws ClassCastException here.
            Button acceptBotAutoMsg = ViewBindings.findChildViewById(rootView, id);
            if (acceptBotAutoMsg == null) {
                break missingId;
            }

            // Same pattern as above: set id, look up, break on null. The order of these blocks
            // only decides which id gets reported when several are missing.
            id = R.id.addimageview;
            ImageView addimageview = ViewBindings.findChildViewById(rootView, id);
            if (addimageview == null) {
                break missingId;
            }

            // A stub is found only while it is not yet inflated. After inflation it leaves the
            // tree, so binding the same root again fails here unless another view now carries this
            // id.
            id = R.id.attach_preview_parent_view_stub;
            ViewStub attachPreviewParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (attachPreviewParentViewStub == null) {
                break missingId;
            }

            id = R.id.attachment_bottom_sheet;
            LinearLayout attachmentBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (attachmentBottomSheet == null) {
                break missingId;
            }

            id = R.id.band_msg_text;
            FontTextView bandMsgText = ViewBindings.findChildViewById(rootView, id);
            if (bandMsgText == null) {
                break missingId;
            }

            id = R.id.bot_auto_message;
            LinearLayout botAutoMessage = ViewBindings.findChildViewById(rootView, id);
            if (botAutoMessage == null) {
                break missingId;
            }

            id = R.id.bot_auto_message_parent;
            CardView botAutoMessageParent = ViewBindings.findChildViewById(rootView, id);
            if (botAutoMessageParent == null) {
                break missingId;
            }

            id = R.id.bot_auto_message_text;
            FontTextView botAutoMessageText = ViewBindings.findChildViewById(rootView, id);
            if (botAutoMessageText == null) {
                break missingId;
            }

            id = R.id.bot_icon;
            ImageView botIcon = ViewBindings.findChildViewById(rootView, id);
            if (botIcon == null) {
                break missingId;
            }

            id = R.id.bot_subscribe;
            FontTextView botSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (botSubscribe == null) {
                break missingId;
            }

            id = R.id.bot_subscribe_progress;
            ProgressBar botSubscribeProgress = ViewBindings.findChildViewById(rootView, id);
            if (botSubscribeProgress == null) {
                break missingId;
            }

            id = R.id.bot_temp_layout;
            // Assigned as a plain View, so any view class at bot_temp_layout satisfies this check;
            // only a missing id fails it.
            View botTempLayout = ViewBindings.findChildViewById(rootView, id);
            if (botTempLayout == null) {
                break missingId;
            }

            id = R.id.botactionshsv;
            HorizontalScrollView botactionshsv = ViewBindings.findChildViewById(rootView, id);
            if (botactionshsv == null) {
                break missingId;
            }

            id = R.id.botactionsinnerLay;
            LinearLayout botactionsinnerLay = ViewBindings.findChildViewById(rootView, id);
            if (botactionsinnerLay == null) {
                break missingId;
            }

            id = R.id.botactionsparent;
            RelativeLayout botactionsparent = ViewBindings.findChildViewById(rootView, id);
            if (botactionsparent == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_bg;
            View bottomSheetBg = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetBg == null) {
                break missingId;
            }

            id = R.id.bottomview_actionbutton;
            FloatingActionButton bottomviewActionbutton = ViewBindings.findChildViewById(rootView, id);
            if (bottomviewActionbutton == null) {
                break missingId;
            }

            id = R.id.bottomview_selected;
            TextView bottomviewSelected = ViewBindings.findChildViewById(rootView, id);
            if (bottomviewSelected == null) {
                break missingId;
            }

            // ComposeView lookups work like the others; the Compose content is not examined, only
            // the presence and class of the host view.
            id = R.id.call_band_compose;
            ComposeView callBandCompose = ViewBindings.findChildViewById(rootView, id);
            if (callBandCompose == null) {
                break missingId;
            }

            id = R.id.chat_activity_compose_view;
            ComposeView chatActivityComposeView = ViewBindings.findChildViewById(rootView, id);
            if (chatActivityComposeView == null) {
                break missingId;
            }

            // No lookup and no change to id: the root itself is this view, and findChildViewById
            // would not find it, because it searches only below the root. The cast throws
            // ClassCastException if the root is not a CoordinatorLayout. Because it runs after the
            // earlier lookups, a missing earlier view is reported first.
            CoordinatorLayout chatActivityCoordinator = (CoordinatorLayout) rootView;

            id = R.id.chat_activity_shimmer_compose_view;
            ComposeView chatActivityShimmerComposeView = ViewBindings.findChildViewById(rootView, id);
            if (chatActivityShimmerComposeView == null) {
                break missingId;
            }

            id = R.id.chat_att_cardview;
            CardView chatAttCardview = ViewBindings.findChildViewById(rootView, id);
            if (chatAttCardview == null) {
                break missingId;
            }

            id = R.id.chat_att_contentparent;
            LinearLayout chatAttContentparent = ViewBindings.findChildViewById(rootView, id);
            if (chatAttContentparent == null) {
                break missingId;
            }

            id = R.id.chat_bottom_send_as_file;
            RoundedRelativeLayout chatBottomSendAsFile = ViewBindings.findChildViewById(rootView, id);
            if (chatBottomSendAsFile == null) {
                break missingId;
            }

            id = R.id.chatbottom_block_line_seperator;
            View chatbottomBlockLineSeperator = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomBlockLineSeperator == null) {
                break missingId;
            }

            // Every stub id is checked like an ordinary view; a stub that has already been
            // replaced counts as missing.
            id = R.id.chatbottom_input_block_view_view_stub;
            ViewStub chatbottomInputBlockViewViewStub = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomInputBlockViewViewStub == null) {
                break missingId;
            }

            id = R.id.chatbottom_input_card;
            FrameLayout chatbottomInputCard = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomInputCard == null) {
                break missingId;
            }

            id = R.id.chatbottom_input_parent;
            RelativeLayout chatbottomInputParent = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomInputParent == null) {
                break missingId;
            }

            id = R.id.chatbottom_keyboard;
            ImageButton chatbottomKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomKeyboard == null) {
                break missingId;
            }

            id = R.id.chatbottom_keyboard_parent;
            RelativeLayout chatbottomKeyboardParent = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomKeyboardParent == null) {
                break missingId;
            }

            id = R.id.chatbottom_left;
            LinearLayout chatbottomLeft = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomLeft == null) {
                break missingId;
            }

            id = R.id.chatbottom_more;
            ImageButton chatbottomMore = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomMore == null) {
                break missingId;
            }

            id = R.id.chatbottom_record_head_viewstub;
            ViewStub chatbottomRecordHeadViewstub = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomRecordHeadViewstub == null) {
                break missingId;
            }

            id = R.id.chatbottom_record_parent_view_stub;
            ViewStub chatbottomRecordParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomRecordParentViewStub == null) {
                break missingId;
            }

            id = R.id.chatbottom_record_send_head_view_stub;
            ViewStub chatbottomRecordSendHeadViewStub = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomRecordSendHeadViewStub == null) {
                break missingId;
            }

            id = R.id.chatbottom_right;
            RelativeLayout chatbottomRight = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomRight == null) {
                break missingId;
            }

            id = R.id.chatbottom_scheduled_message;
            ImageButton chatbottomScheduledMessage = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomScheduledMessage == null) {
                break missingId;
            }

            id = R.id.chatbottom_scheduled_message_parent;
            RelativeLayout chatbottomScheduledMessageParent = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomScheduledMessageParent == null) {
                break missingId;
            }

            id = R.id.chatbottom_send;
            ImageView chatbottomSend = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomSend == null) {
                break missingId;
            }

            id = R.id.chatbottom_send_as_file_parent;
            RelativeLayout chatbottomSendAsFileParent = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomSendAsFileParent == null) {
                break missingId;
            }

            id = R.id.chatbottom_send_file;
            ImageView chatbottomSendFile = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomSendFile == null) {
                break missingId;
            }

            id = R.id.chatbottom_send_parent;
            RelativeLayout chatbottomSendParent = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomSendParent == null) {
                break missingId;
            }

            id = R.id.chatbottom_slash_loader;
            ImageView chatbottomSlashLoader = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomSlashLoader == null) {
                break missingId;
            }

            id = R.id.chatbottom_suggestion;
            ImageButton chatbottomSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomSuggestion == null) {
                break missingId;
            }

            id = R.id.chatbottom_suggestion_parent;
            RelativeLayout chatbottomSuggestionParent = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomSuggestionParent == null) {
                break missingId;
            }

            id = R.id.chatbottompopup;
            RelativeLayout chatbottompopup = ViewBindings.findChildViewById(rootView, id);
            if (chatbottompopup == null) {
                break missingId;
            }

            id = R.id.chatbottomsendbutton;
            RoundedRelativeLayout chatbottomsendbutton = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomsendbutton == null) {
                break missingId;
            }

            id = R.id.chatbottomview;
            LinearLayout chatbottomview = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomview == null) {
                break missingId;
            }

            id = R.id.chatbottomviewparent;
            RelativeLayout chatbottomviewparent = ViewBindings.findChildViewById(rootView, id);
            if (chatbottomviewparent == null) {
                break missingId;
            }

            id = R.id.chatemptylayout_viewstub;
            ViewStub chatemptylayoutViewstub = ViewBindings.findChildViewById(rootView, id);
            if (chatemptylayoutViewstub == null) {
                break missingId;
            }

            id = R.id.chatemptyparent;
            RelativeLayout chatemptyparent = ViewBindings.findChildViewById(rootView, id);
            if (chatemptyparent == null) {
                break missingId;
            }

            id = R.id.chatlet_info_parent_view_stub;
            ViewStub chatletInfoParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (chatletInfoParentViewStub == null) {
                break missingId;
            }

            id = R.id.chatloadinglayout;
            RelativeLayout chatloadinglayout = ViewBindings.findChildViewById(rootView, id);
            if (chatloadinglayout == null) {
                break missingId;
            }

            id = R.id.chatmainview;
            FrameLayout chatmainview = ViewBindings.findChildViewById(rootView, id);
            if (chatmainview == null) {
                break missingId;
            }

            // If the layout has several views with this id, the lookup returns the first one the
            // tree search reaches, and later ones are ignored.
            id = R.id.chatmessagesrecylerview;
            RecyclerView chatmessagesrecylerview = ViewBindings.findChildViewById(rootView, id);
            if (chatmessagesrecylerview == null) {
                break missingId;
            }

            id = R.id.chatprogressbar;
            ProgressBar chatprogressbar = ViewBindings.findChildViewById(rootView, id);
            if (chatprogressbar == null) {
                break missingId;
            }

            id = R.id.chatsearchtoggleview;
            RelativeLayout chatsearchtoggleview = ViewBindings.findChildViewById(rootView, id);
            if (chatsearchtoggleview == null) {
                break missingId;
            }

            id = R.id.emoji_temp_layout;
            View emojiTempLayout = ViewBindings.findChildViewById(rootView, id);
            if (emojiTempLayout == null) {
                break missingId;
            }

            id = R.id.expressions_layout_view_stub;
            ViewStub expressionsLayoutViewStub = ViewBindings.findChildViewById(rootView, id);
            if (expressionsLayoutViewStub == null) {
                break missingId;
            }

            id = R.id.failure_parent_view_stub;
            ViewStub failureParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (failureParentViewStub == null) {
                break missingId;
            }

            id = R.id.floating_date_holder;
            LinearLayout floatingDateHolder = ViewBindings.findChildViewById(rootView, id);
            if (floatingDateHolder == null) {
                break missingId;
            }

            id = R.id.floating_holder_parent;
            LinearLayout floatingHolderParent = ViewBindings.findChildViewById(rootView, id);
            if (floatingHolderParent == null) {
                break missingId;
            }

            id = R.id.floating_resend_image;
            ImageView floatingResendImage = ViewBindings.findChildViewById(rootView, id);
            if (floatingResendImage == null) {
                break missingId;
            }

            id = R.id.floating_text_view;
            FontTextView floatingTextView = ViewBindings.findChildViewById(rootView, id);
            if (floatingTextView == null) {
                break missingId;
            }

            id = R.id.forward_notify_check;
            CheckBox forwardNotifyCheck = ViewBindings.findChildViewById(rootView, id);
            if (forwardNotifyCheck == null) {
                break missingId;
            }

            id = R.id.forward_notify_check_parent;
            LinearLayout forwardNotifyCheckParent = ViewBindings.findChildViewById(rootView, id);
            if (forwardNotifyCheckParent == null) {
                break missingId;
            }

            id = R.id.image_preview_parent_view_stub;
            ViewStub imagePreviewParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (imagePreviewParentViewStub == null) {
                break missingId;
            }

            // The lookup result is cast to the project's AttachmentUploadPager at this assignment,
            // so both a missing view and a plain pager class stop bind here, the first by break
            // and the second by ClassCastException.
            id = R.id.moreviewpager;
            AttachmentUploadPager moreviewpager = ViewBindings.findChildViewById(rootView, id);
            if (moreviewpager == null) {
                break missingId;
            }

            id = R.id.msgdropdownbottomline;
            View msgdropdownbottomline = ViewBindings.findChildViewById(rootView, id);
            if (msgdropdownbottomline == null) {
                break missingId;
            }

            id = R.id.msgdropdownparent_viewstub;
            ViewStub msgdropdownparentViewstub = ViewBindings.findChildViewById(rootView, id);
            if (msgdropdownparentViewstub == null) {
                break missingId;
            }

            id = R.id.msgeditText;
            ChatEditText msgeditText = ViewBindings.findChildViewById(rootView, id);
            if (msgeditText == null) {
                break missingId;
            }

            id = R.id.msgsrchtextview;
            FontTextView msgsrchtextview = ViewBindings.findChildViewById(rootView, id);
            if (msgsrchtextview == null) {
                break missingId;
            }

            id = R.id.msgsrchtoggledown;
            ImageView msgsrchtoggledown = ViewBindings.findChildViewById(rootView, id);
            if (msgsrchtoggledown == null) {
                break missingId;
            }

            id = R.id.msgsrchtoggleup;
            ImageView msgsrchtoggleup = ViewBindings.findChildViewById(rootView, id);
            if (msgsrchtoggleup == null) {
                break missingId;
            }

            id = R.id.multi_select_options_view_stub;
            ViewStub multiSelectOptionsViewStub = ViewBindings.findChildViewById(rootView, id);
            if (multiSelectOptionsViewStub == null) {
                break missingId;
            }

            id = R.id.multiselectiontext;
            FontTextView multiselectiontext = ViewBindings.findChildViewById(rootView, id);
            if (multiselectiontext == null) {
                break missingId;
            }

            id = R.id.options_view_viewstub;
            ViewStub optionsViewViewstub = ViewBindings.findChildViewById(rootView, id);
            if (optionsViewViewstub == null) {
                break missingId;
            }

            id = R.id.parentview;
            RelativeLayout parentview = ViewBindings.findChildViewById(rootView, id);
            if (parentview == null) {
                break missingId;
            }

            id = R.id.pinned_message_parent_view_stub;
            ViewStub pinnedMessageParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageParentViewStub == null) {
                break missingId;
            }

            id = R.id.preview_character_count;
            FontTextView previewCharacterCount = ViewBindings.findChildViewById(rootView, id);
            if (previewCharacterCount == null) {
                break missingId;
            }

            id = R.id.reject_bot_auto_msg;
            Button rejectBotAutoMsg = ViewBindings.findChildViewById(rootView, id);
            if (rejectBotAutoMsg == null) {
                break missingId;
            }

            id = R.id.restriction_band_layout;
            LinearLayout restrictionBandLayout = ViewBindings.findChildViewById(rootView, id);
            if (restrictionBandLayout == null) {
                break missingId;
            }

            id = R.id.scroll_to_reaction_parent_view_stub;
            ViewStub scrollToReactionParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (scrollToReactionParentViewStub == null) {
                break missingId;
            }

            id = R.id.scrollbottom_button;
            FloatingActionButton scrollbottomButton = ViewBindings.findChildViewById(rootView, id);
            if (scrollbottomButton == null) {
                break missingId;
            }

            id = R.id.scrollbottomparent;
            RelativeLayout scrollbottomparent = ViewBindings.findChildViewById(rootView, id);
            if (scrollbottomparent == null) {
                break missingId;
            }

            id = R.id.scrollthread_button;
            FloatingActionButton scrollthreadButton = ViewBindings.findChildViewById(rootView, id);
            if (scrollthreadButton == null) {
                break missingId;
            }

            id = R.id.scrollthreadparent;
            RelativeLayout scrollthreadparent = ViewBindings.findChildViewById(rootView, id);
            if (scrollthreadparent == null) {
                break missingId;
            }

            id = R.id.searchtoolbar;
            // Requires the appcompat Toolbar class; a platform android.widget.Toolbar under this
            // id fails the cast.
            Toolbar searchtoolbar = ViewBindings.findChildViewById(rootView, id);
            if (searchtoolbar == null) {
                break missingId;
            }

            id = R.id.send_as_file_progressbar;
            ProgressBar sendAsFileProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (sendAsFileProgressbar == null) {
                break missingId;
            }

            id = R.id.sendingprogressbar;
            ProgressBar sendingprogressbar = ViewBindings.findChildViewById(rootView, id);
            if (sendingprogressbar == null) {
                break missingId;
            }

            id = R.id.sliding_tabs;
            TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
            if (slidingTabs == null) {
                break missingId;
            }

            id = R.id.thread_info_parent_view_stub;
            ViewStub threadInfoParentViewStub = ViewBindings.findChildViewById(rootView, id);
            if (threadInfoParentViewStub == null) {
                break missingId;
            }

            id = R.id.threadunreadbadge;
            TextView threadunreadbadge = ViewBindings.findChildViewById(rootView, id);
            if (threadunreadbadge == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            // Found as a plain View first, so the null check and the id reporting match every
            // other lookup; only then is it handed to the nested binding.
            View toolBarRoot = ViewBindings.findChildViewById(rootView, id);
            if (toolBarRoot == null) {
                break missingId;
            }
            // ChatToolbarBinding.bind checks the toolbar's own children. Nothing here catches what
            // it throws, so any exception from it passes straight out of this method, and the
            // missingId path below is not reached.
            ChatToolbarBinding toolBar = ChatToolbarBinding.bind(toolBarRoot);

            id = R.id.toolbar_others_layout;
            LinearLayout toolbarOthersLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarOthersLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_seperator;
            View toolbarSeperator = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSeperator == null) {
                break missingId;
            }

            id = R.id.toolbarparent;
            RelativeLayout toolbarparent = ViewBindings.findChildViewById(rootView, id);
            if (toolbarparent == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.unreadbadge;
            TextView unreadbadge = ViewBindings.findChildViewById(rootView, id);
            if (unreadbadge == null) {
                break missingId;
            }

            // The last required lookup; passing it means every check above has succeeded.
            id = R.id.viewstub_presenter_gone;
            ViewStub viewstubPresenterGone = ViewBindings.findChildViewById(rootView, id);
            if (viewstubPresenterGone == null) {
                break missingId;
            }

            // Arguments must line up one-for-one with the constructor's parameters. The first
            // argument and chatActivityCoordinator are the same root, cast twice.
            return new FragmentChatviewBinding((CoordinatorLayout) rootView, acceptBotAutoMsg,
                    addimageview, attachPreviewParentViewStub, attachmentBottomSheet, bandMsgText,
                    botAutoMessage, botAutoMessageParent, botAutoMessageText, botIcon, botSubscribe,
                    botSubscribeProgress, botTempLayout, botactionshsv, botactionsinnerLay,
                    botactionsparent, bottomSheetBg, bottomviewActionbutton, bottomviewSelected,
                    callBandCompose, chatActivityComposeView, chatActivityCoordinator,
                    chatActivityShimmerComposeView, chatAttCardview, chatAttContentparent,
                    chatBottomSendAsFile, chatbottomBlockLineSeperator, chatbottomInputBlockViewViewStub,
                    chatbottomInputCard, chatbottomInputParent, chatbottomKeyboard,
                    chatbottomKeyboardParent, chatbottomLeft, chatbottomMore,
                    chatbottomRecordHeadViewstub, chatbottomRecordParentViewStub,
                    chatbottomRecordSendHeadViewStub, chatbottomRight, chatbottomScheduledMessage,
                    chatbottomScheduledMessageParent, chatbottomSend, chatbottomSendAsFileParent,
                    chatbottomSendFile, chatbottomSendParent, chatbottomSlashLoader, chatbottomSuggestion,
                    chatbottomSuggestionParent, chatbottompopup, chatbottomsendbutton, chatbottomview,
                    chatbottomviewparent, chatemptylayoutViewstub, chatemptyparent, chatletInfoParentViewStub,
                    chatloadinglayout, chatmainview, chatmessagesrecylerview, chatprogressbar,
                    chatsearchtoggleview, emojiTempLayout, expressionsLayoutViewStub, failureParentViewStub,
                    floatingDateHolder, floatingHolderParent, floatingResendImage, floatingTextView,
                    forwardNotifyCheck, forwardNotifyCheckParent, imagePreviewParentViewStub, moreviewpager,
                    msgdropdownbottomline, msgdropdownparentViewstub, msgeditText, msgsrchtextview,
                    msgsrchtoggledown, msgsrchtoggleup, multiSelectOptionsViewStub, multiselectiontext,
                    optionsViewViewstub, parentview, pinnedMessageParentViewStub, previewCharacterCount,
                    rejectBotAutoMsg, restrictionBandLayout, scrollToReactionParentViewStub,
                    scrollbottomButton, scrollbottomparent, scrollthreadButton, scrollthreadparent,
                    searchtoolbar, sendAsFileProgressbar, sendingprogressbar, slidingTabs,
                    threadInfoParentViewStub, threadunreadbadge, toolBar, toolbarOthersLayout,
                    toolbarSeperator, toolbarparent, topDivider, unreadbadge, viewstubPresenterGone);
        }
        // Reached only through a break. Labels and local variables live in separate namespaces, so
        // this String can share the label's name. getResourceName turns the int id into its full
        // name, such as <package>:id/chatmainview when chatmainview was the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view raises this same exception type, whether bind was called directly or
        // through either inflate overload. The message is the fixed prefix plus the resource name,
        // for example "Missing required view with ID: <package>:id/bot_icon".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
