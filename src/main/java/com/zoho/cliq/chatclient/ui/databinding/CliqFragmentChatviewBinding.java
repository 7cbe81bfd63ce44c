/*
 * Turns one inflated layout, whose top view must be a CoordinatorLayout, into an object holding a
 * typed reference to each of its required child views. Both inflate overloads build the view tree
 * and pass it to bind. bind resolves ids one at a time in a fixed order, then either hands every
 * result to the private constructor or throws, naming the first id it could not find. Nothing is
 * held beyond those references and the root, which getRoot returns unchanged. The toolbar entry is
 * resolved as a plain view and wrapped by a second binding, so its inner views are reached through
 * the toolBar field.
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
 * Instances exist only through bind, because the constructor is private, so any object returned
 * here already carries a non-null reference for every field below. The class adds no listeners and
 * keeps no mutable state. Two bindings over the same tree share the same view objects, while
 * bindings over different trees are independent. Implementing ViewBinding exposes getRoot to
 * generic code that handles bindings without knowing this concrete type.
 */
public final class CliqFragmentChatviewBinding implements ViewBinding {
  /**
   * The top view exactly as passed to bind. It is private and reached through getRoot, but the
   * same object is also public as chatActivityCoordinator, so changes made through either
   * reference affect one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The NonNull marks on these public fields hold because bind never reaches the constructor while
   * any lookup result is null. The fields are final, so a binding keeps referring to the views
   * found at bind time even if the tree changes later; a view removed from the hierarchy stays
   * referenced here.
   */
  @NonNull
  public final Button acceptBotAutoMsg;

  @NonNull
  public final ImageView addimageview;

  /**
   * Holds the ViewStub placeholder, not the layout it expands to. Once ViewStub.inflate is called,
   * the stub removes itself from its parent and the inflated view takes its place, so this field
   * still points at the detached stub. Callers must keep the view that inflate returns to reach
   * the expanded content. The same holds for every other ViewStub field in this class.
   */
  @NonNull
  public final ViewStub attachPreviewParentViewStub;

  @NonNull
  public final LinearLayout attachmentBottomSheet;

  @NonNull
  public final FontTextView bandMsgText;

  @NonNull
  public final LinearLayout botAutoMessage;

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
   * Typed as plain View, so only the base View API is available through it without a cast.
   */
  @NonNull
  public final View botTempLayout;

  @NonNull
  public final HorizontalScrollView botactionshsv;

  @NonNull
  public final LinearLayout botactionsinnerLay;

  @NonNull
  public final RelativeLayout botactionsparent;

  @NonNull
  public final View bottomSheetBg;

  @NonNull
  public final FloatingActionButton bottomviewActionbutton;

  @NonNull
  public final TextView bottomviewSelected;

  /**
   * A host for Compose content inside this view layout; it shows nothing until content is set on
   * it, and this class sets none.
   */
  @NonNull
  public final ComposeView chatActivityComposeView;

  /**
   * Not looked up by id: bind assigns it the root itself after a cast, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout chatActivityCoordinator;

  @NonNull
  public final CardView chatAttCardview;

  @NonNull
  public final LinearLayout chatAttContentparent;

  @NonNull
  public final View chatbottomBlockLineSeperator;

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

  @NonNull
  public final ViewStub chatemptylayoutViewstub;

  @NonNull
  public final RelativeLayout chatemptyparent;

  @NonNull
  public final RelativeLayout chatloadinglayout;

  @NonNull
  public final FrameLayout chatmainview;

  /**
   * The name is spelled exactly as the id resource is. A RecyclerView lays out nothing until a
   * layout manager and adapter are set, and this class provides neither.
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
  public final FrameLayout floatingDateHolder;

  @NonNull
  public final FrameLayout floatingDateHolderPinnedParent;

  @NonNull
  public final FrameLayout floatingDateHolderThreadReplyParent;

  @NonNull
  public final FontTextView floatingTextView;

  @NonNull
  public final FontTextView floatingTextViewPinnedParent;

  @NonNull
  public final FontTextView floatingTextViewThreadReplyParent;

  @NonNull
  public final CheckBox forwardNotifyCheck;

  @NonNull
  public final LinearLayout forwardNotifyCheckParent;

  @NonNull
  public final ViewStub imagePreviewParentViewStub;

  @NonNull
  public final ImageView infoBandIcon;

  @NonNull
  public final LinearLayout infoBandParent;

  @NonNull
  public final TextView infoBandTime;

  @NonNull
  public final TextView infoBandTxt;

  /**
   * A project-specific view type; bind only requires that the view found under this id can be
   * assigned to it.
   */
  @NonNull
  public final AttachmentUploadPager moreviewpager;

  @NonNull
  public final View msgdropdownbottomline;

  @NonNull
  public final ViewStub msgdropdownparentViewstub;

  @NonNull
  public final ChatEditText msgeditText;

  @NonNull
  public final FontTextView msgsrchtextview;

  @NonNull
  public final ImageView msgsrchtoggledown;

  @NonNull
  public final ImageView msgsrchtoggleup;

  @NonNull
  public final FontTextView multiselectiontext;

  @NonNull
  public final ViewStub optionsViewViewstub;

  @NonNull
  public final RelativeLayout parentview;

  @NonNull
  public final ViewStub pinnedMessageParentViewStub;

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
   * This is the AppCompat Toolbar, not the platform android.widget.Toolbar, so the layout must
   * declare that class for the typed lookup in bind to pass.
   */
  @NonNull
  public final Toolbar searchtoolbar;

  @NonNull
  public final ProgressBar sendingprogressbar;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final ViewStub threadInfoParentViewStub;

  @NonNull
  public final TextView threadunreadbadge;

  /**
   * Not a view but a nested binding built from the view under the tool bar id. The toolbar's own
   * child views are reached through this object's fields rather than through fields of this class.
   */
  @NonNull
  public final CliqChatToolbarBinding toolBar;

  @NonNull
  public final LinearLayout toolbarOthersLayout;

  @NonNull
  public final View toolbarSeperator;

  @NonNull
  public final RelativeLayout toolbarparent;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView unreadbadge;

  /**
   * Only stores its arguments. All lookups and checks happen in bind beforehand, so the
   * constructor relies on receiving non-null views in exactly this parameter order. Adding a view
   * to the layout means adding a field, a parameter here, an assignment below, a lookup in bind
   * and an argument in the same position of the call at the end of bind.
   */
  private CliqFragmentChatviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button acceptBotAutoMsg, @NonNull ImageView addimageview,
      @NonNull ViewStub attachPreviewParentViewStub, @NonNull LinearLayout attachmentBottomSheet,
      @NonNull FontTextView bandMsgText, @NonNull LinearLayout botAutoMessage,
      @NonNull CardView botAutoMessageParent, @NonNull FontTextView botAutoMessageText,
      @NonNull ImageView botIcon, @NonNull FontTextView botSubscribe,
      @NonNull ProgressBar botSubscribeProgress, @NonNull View botTempLayout,
      @NonNull HorizontalScrollView botactionshsv, @NonNull LinearLayout botactionsinnerLay,
      @NonNull RelativeLayout botactionsparent, @NonNull View bottomSheetBg,
      @NonNull FloatingActionButton bottomviewActionbutton, @NonNull TextView bottomviewSelected,
      @NonNull ComposeView chatActivityComposeView, @NonNull CoordinatorLayout chatActivityCoordinator,
      @NonNull CardView chatAttCardview, @NonNull LinearLayout chatAttContentparent,
      @NonNull View chatbottomBlockLineSeperator, @NonNull ViewStub chatbottomInputBlockViewViewStub,
      @NonNull FrameLayout chatbottomInputCard, @NonNull RelativeLayout chatbottomInputParent,
      @NonNull ImageButton chatbottomKeyboard, @NonNull RelativeLayout chatbottomKeyboardParent,
      @NonNull LinearLayout chatbottomLeft, @NonNull ImageButton chatbottomMore,
      @NonNull ViewStub chatbottomRecordHeadViewstub,
      @NonNull ViewStub chatbottomRecordParentViewStub,
      @NonNull ViewStub chatbottomRecordSendHeadViewStub, @NonNull RelativeLayout chatbottomRight,
      @NonNull ImageButton chatbottomScheduledMessage,
      @NonNull RelativeLayout chatbottomScheduledMessageParent, @NonNull ImageView chatbottomSend,
      @NonNull RelativeLayout chatbottomSendParent, @NonNull ImageView chatbottomSlashLoader,
      @NonNull ImageButton chatbottomSuggestion,
      @NonNull RelativeLayout chatbottomSuggestionParent, @NonNull RelativeLayout chatbottompopup,
      @NonNull RoundedRelativeLayout chatbottomsendbutton, @NonNull LinearLayout chatbottomview,
      @NonNull RelativeLayout chatbottomviewparent, @NonNull ViewStub chatemptylayoutViewstub,
      @NonNull RelativeLayout chatemptyparent, @NonNull RelativeLayout chatloadinglayout,
      @NonNull FrameLayout chatmainview, @NonNull RecyclerView chatmessagesrecylerview,
      @NonNull ProgressBar chatprogressbar, @NonNull RelativeLayout chatsearchtoggleview,
      @NonNull View emojiTempLayout, @NonNull ViewStub expressionsLayoutViewStub,
      @NonNull ViewStub failureParentViewStub, @NonNull FrameLayout floatingDateHolder,
      @NonNull FrameLayout floatingDateHolderPinnedParent,
      @NonNull FrameLayout floatingDateHolderThreadReplyParent,
      @NonNull FontTextView floatingTextView, @NonNull FontTextView floatingTextViewPinnedParent,
      @NonNull FontTextView floatingTextViewThreadReplyParent, @NonNull CheckBox forwardNotifyCheck,
      @NonNull LinearLayout forwardNotifyCheckParent,
      @NonNull ViewStub imagePreviewParentViewStub, @NonNull ImageView infoBandIcon,
      @NonNull LinearLayout infoBandParent, @NonNull TextView infoBandTime,
      @NonNull TextView infoBandTxt, @NonNull AttachmentUploadPager moreviewpager,
      @NonNull View msgdropdownbottomline, @NonNull ViewStub msgdropdownparentViewstub,
      @NonNull ChatEditText msgeditText, @NonNull FontTextView msgsrchtextview,
      @NonNull ImageView msgsrchtoggledown, @NonNull ImageView msgsrchtoggleup,
      @NonNull FontTextView multiselectiontext, @NonNull ViewStub optionsViewViewstub,
      @NonNull RelativeLayout parentview, @NonNull ViewStub pinnedMessageParentViewStub,
      @NonNull Button rejectBotAutoMsg, @NonNull LinearLayout restrictionBandLayout,
      @NonNull ViewStub scrollToReactionParentViewStub,
      @NonNull FloatingActionButton scrollbottomButton,
      @NonNull RelativeLayout scrollbottomparent,
      @NonNull FloatingActionButton scrollthreadButton,
      @NonNull RelativeLayout scrollthreadparent, @NonNull Toolbar searchtoolbar,
      @NonNull ProgressBar sendingprogressbar, @NonNull TabLayout slidingTabs,
      @NonNull ViewStub threadInfoParentViewStub, @NonNull TextView threadunreadbadge,
      @NonNull CliqChatToolbarBinding toolBar, @NonNull LinearLayout toolbarOthersLayout,
      @NonNull View toolbarSeperator, @NonNull RelativeLayout toolbarparent,
      @NonNull View topDivider, @NonNull TextView unreadbadge) {
    // Each assignment copies one parameter into the field of the same name, in the same order as
    // the field declarations and the lookups in bind.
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
    this.chatActivityComposeView = chatActivityComposeView;
    this.chatActivityCoordinator = chatActivityCoordinator;
    this.chatAttCardview = chatAttCardview;
    this.chatAttContentparent = chatAttContentparent;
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
    this.chatloadinglayout = chatloadinglayout;
    this.chatmainview = chatmainview;
    this.chatmessagesrecylerview = chatmessagesrecylerview;
    this.chatprogressbar = chatprogressbar;
    this.chatsearchtoggleview = chatsearchtoggleview;
    this.emojiTempLayout = emojiTempLayout;
    this.expressionsLayoutViewStub = expressionsLayoutViewStub;
    this.failureParentViewStub = failureParentViewStub;
    this.floatingDateHolder = floatingDateHolder;
    this.floatingDateHolderPinnedParent = floatingDateHolderPinnedParent;
    this.floatingDateHolderThreadReplyParent = floatingDateHolderThreadReplyParent;
    this.floatingTextView = floatingTextView;
    this.floatingTextViewPinnedParent = floatingTextViewPinnedParent;
    this.floatingTextViewThreadReplyParent = floatingTextViewThreadReplyParent;
    this.forwardNotifyCheck = forwardNotifyCheck;
    this.forwardNotifyCheckParent = forwardNotifyCheckParent;
    this.imagePreviewParentViewStub = imagePreviewParentViewStub;
    this.infoBandIcon = infoBandIcon;
    this.infoBandParent = infoBandParent;
    this.infoBandTime = infoBandTime;
    this.infoBandTxt = infoBandTxt;
    this.moreviewpager = moreviewpager;
    this.msgdropdownbottomline = msgdropdownbottomline;
    this.msgdropdownparentViewstub = msgdropdownparentViewstub;
    this.msgeditText = msgeditText;
    this.msgsrchtextview = msgsrchtextview;
    this.msgsrchtoggledown = msgsrchtoggledown;
    this.msgsrchtoggleup = msgsrchtoggleup;
    this.multiselectiontext = multiselectiontext;
    this.optionsViewViewstub = optionsViewViewstub;
    this.parentview = parentview;
    this.pinnedMessageParentViewStub = pinnedMessageParentViewStub;
    this.rejectBotAutoMsg = rejectBotAutoMsg;
    this.restrictionBandLayout = restrictionBandLayout;
    this.scrollToReactionParentViewStub = scrollToReactionParentViewStub;
    this.scrollbottomButton = scrollbottomButton;
    this.scrollbottomparent = scrollbottomparent;
    this.scrollthreadButton = scrollthreadButton;
    this.scrollthreadparent = scrollthreadparent;
    this.searchtoolbar = searchtoolbar;
    this.sendingprogressbar = sendingprogressbar;
    this.slidingTabs = slidingTabs;
    this.threadInfoParentViewStub = threadInfoParentViewStub;
    this.threadunreadbadge = threadunreadbadge;
    // Stores the nested binding object rather than a view; unlike the others, it was produced by a
    // second bind call before this constructor ran.
    this.toolBar = toolBar;
    this.toolbarOthersLayout = toolbarOthersLayout;
    this.toolbarSeperator = toolbarSeperator;
    this.toolbarparent = toolbarparent;
    this.topDivider = topDivider;
    this.unreadbadge = unreadbadge;
  }

  /**
   * Returns the CoordinatorLayout given to bind, narrowed from the View type that the ViewBinding
   * interface declares, so callers need no cast. For a binding made by inflate this is the newly
   * inflated top view; for one made by bind directly it is whatever root the caller supplied.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment. With a null parent the
   * inflater has no container to build layout parameters from, so the root's own layout size
   * attributes from the XML are not turned into layout parameters until the view is added
   * somewhere.
   */
  @NonNull
  public static CliqFragmentChatviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. Passing a parent lets the inflater build layout
   * parameters suited to that parent; attachToParent decides only whether the new root is then
   * added to it. attachToParent true needs a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static CliqFragmentChatviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, even when attachToParent is true, because an attaching inflate
    // returns the parent instead of the new view. bind needs the layout's own root, which it later
    // casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.cliq_fragment_chatview, parent, false);
    // Adding the view by hand after inflation gives the same end result as an attaching inflate,
    // while root keeps pointing at the inflated view. Example: inflate(inflater, container, true)
    // uses container only as a layout-parameter source, appends the new CoordinatorLayout as
    // container's last child, then binds that CoordinatorLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if an id is missing, bind throws its NullPointerException
    // while the new root already sits inside parent.
    return bind(root);
  }

  /**
   * Resolves every required view beneath rootView and returns a binding, or throws. It can wrap a
   * tree inflated elsewhere, as long as the top view is a CoordinatorLayout and every id below is
   * present with an assignable type. Nothing is cached, so each call repeats every lookup.
   */
  @NonNull
  public static CliqFragmentChatviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so its last
    // value can still be read after a break, where it names the view that was not found.
    int id;
    // Labeled block used as one shared exit for every missing view. Any null result breaks out to
    // the error code after the block, while full success returns from inside it, so control
    // reaches that code only when some lookup returned null.
    missingId: {
      // Lookups run in the fixed order below and stop at the first failure, so when several ids
      // are missing only the first one in this sequence is reported.
      id = R.id.accept_bot_auto_msg;
      // ViewBindings.findChildViewById searches rootView's descendants for the id and returns null
      // when none matches. Its result is generic, so assigning it to a Button makes the JVM check
      // the type at this point. A view with this id but of another class raises ClassCastException
      // instead of the missing-id exception.
      Button acceptBotAutoMsg = ViewBindings.findChildViewById(rootView, id);
      // A null here means the id does not occur beneath rootView; the break skips every remaining
      // lookup and leaves id set to this resource id.
      if (acceptBotAutoMsg == null) {
        break missingId;
      }

      id = R.id.addimageview;
      ImageView addimageview = ViewBindings.findChildViewById(rootView, id);
      if (addimageview == null) {
        break missingId;
      }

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
      // Assigned to a plain View, so any view class under this id is accepted and no type check
      // can fail for this lookup.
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

      id = R.id.chat_activity_compose_view;
      ComposeView chatActivityComposeView = ViewBindings.findChildViewById(rootView, id);
      if (chatActivityComposeView == null) {
        break missingId;
      }

      // The root is not looked up: this cast reuses rootView itself. It throws ClassCastException
      // if the root is any other kind of view. Because the cast sits between lookups, it runs only
      // after all earlier ids were found, so a missing earlier id is reported first.
      CoordinatorLayout chatActivityCoordinator = (CoordinatorLayout) rootView;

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

      id = R.id.chatbottom_block_line_seperator;
      View chatbottomBlockLineSeperator = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomBlockLineSeperator == null) {
        break missingId;
      }

      // An inflated ViewStub has removed itself from the tree, so it can only be found here while
      // still unexpanded. bind therefore needs a hierarchy in which every stub listed in this
      // method has not yet been inflated.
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
      FrameLayout floatingDateHolder = ViewBindings.findChildViewById(rootView, id);
      if (floatingDateHolder == null) {
        break missingId;
      }

      id = R.id.floating_date_holder_pinned_parent;
      FrameLayout floatingDateHolderPinnedParent = ViewBindings.findChildViewById(rootView, id);
      if (floatingDateHolderPinnedParent == null) {
        break missingId;
      }

      id = R.id.floating_date_holder_thread_reply_parent;
      FrameLayout floatingDateHolderThreadReplyParent = ViewBindings.findChildViewById(rootView, id);
      if (floatingDateHolderThreadReplyParent == null) {
        break missingId;
      }

      id = R.id.floating_text_view;
      FontTextView floatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (floatingTextView == null) {
        break missingId;
      }

      id = R.id.floating_text_view_pinned_parent;
      FontTextView floatingTextViewPinnedParent = ViewBindings.findChildViewById(rootView, id);
      if (floatingTextViewPinnedParent == null) {
        break missingId;
      }

      id = R.id.floating_text_view_thread_reply_parent;
      FontTextView floatingTextViewThreadReplyParent = ViewBindings.findChildViewById(rootView, id);
      if (floatingTextViewThreadReplyParent == null) {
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

      id = R.id.info_band_icon;
      ImageView infoBandIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoBandIcon == null) {
        break missingId;
      }

      id = R.id.info_band_parent;
      LinearLayout infoBandParent = ViewBindings.findChildViewById(rootView, id);
      if (infoBandParent == null) {
        break missingId;
      }

      id = R.id.info_band_time;
      TextView infoBandTime = ViewBindings.findChildViewById(rootView, id);
      if (infoBandTime == null) {
        break missingId;
      }

      id = R.id.info_band_txt;
      TextView infoBandTxt = ViewBindings.findChildViewById(rootView, id);
      if (infoBandTxt == null) {
        break missingId;
      }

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
      Toolbar searchtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchtoolbar == null) {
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

      // The toolbar is first looked up as a plain View, so a missing toolbar is reported through
      // the same missing-id path as every other view; only a found view is passed on.
      id = R.id.tool_bar;
      View toolBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolBarRoot == null) {
        break missingId;
      }
      // Hands the toolbar's own children to the nested binding class's bind method. Anything that
      // call throws leaves this method directly rather than through the missingId label, so its
      // message comes from that class instead of the code after the block.
      CliqChatToolbarBinding toolBar = CliqChatToolbarBinding.bind(toolBarRoot);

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

      // Last lookup; once it succeeds every local holds a non-null view, and the block ends in the
      // return below.
      id = R.id.unreadbadge;
      TextView unreadbadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadbadge == null) {
        break missingId;
      }

      // Arguments must stay in exactly the constructor's parameter order. Many neighbours share a
      // type, such as the runs of RelativeLayout and ViewStub values, so swapping two of them
      // still compiles and binds fields to the wrong views. The root is passed twice: once cast
      // here, and once as chatActivityCoordinator.
      return new CliqFragmentChatviewBinding((CoordinatorLayout) rootView, acceptBotAutoMsg,
          addimageview, attachPreviewParentViewStub, attachmentBottomSheet, bandMsgText,
          botAutoMessage, botAutoMessageParent, botAutoMessageText, botIcon, botSubscribe,
          botSubscribeProgress, botTempLayout, botactionshsv, botactionsinnerLay, botactionsparent,
          bottomSheetBg, bottomviewActionbutton, bottomviewSelected, chatActivityComposeView,
          chatActivityCoordinator, chatAttCardview, chatAttContentparent,
          chatbottomBlockLineSeperator, chatbottomInputBlockViewViewStub, chatbottomInputCard,
          chatbottomInputParent, chatbottomKeyboard, chatbottomKeyboardParent, chatbottomLeft,
          chatbottomMore, chatbottomRecordHeadViewstub, chatbottomRecordParentViewStub,
          chatbottomRecordSendHeadViewStub, chatbottomRight, chatbottomScheduledMessage,
          chatbottomScheduledMessageParent, chatbottomSend, chatbottomSendParent,
          chatbottomSlashLoader, chatbottomSuggestion, chatbottomSuggestionParent, chatbottompopup,
          chatbottomsendbutton, chatbottomview, chatbottomviewparent, chatemptylayoutViewstub,
          chatemptyparent, chatloadinglayout, chatmainview, chatmessagesrecylerview,
          chatprogressbar, chatsearchtoggleview, emojiTempLayout, expressionsLayoutViewStub,
          failureParentViewStub, floatingDateHolder, floatingDateHolderPinnedParent,
          floatingDateHolderThreadReplyParent, floatingTextView, floatingTextViewPinnedParent,
          floatingTextViewThreadReplyParent, forwardNotifyCheck, forwardNotifyCheckParent,
          imagePreviewParentViewStub, infoBandIcon, infoBandParent, infoBandTime, infoBandTxt,
          moreviewpager, msgdropdownbottomline, msgdropdownparentViewstub, msgeditText,
          msgsrchtextview, msgsrchtoggledown, msgsrchtoggleup, multiselectiontext,
          optionsViewViewstub, parentview, pinnedMessageParentViewStub, rejectBotAutoMsg,
          restrictionBandLayout, scrollToReactionParentViewStub, scrollbottomButton,
          scrollbottomparent, scrollthreadButton, scrollthreadparent, searchtoolbar,
          sendingprogressbar, slidingTabs, threadInfoParentViewStub, threadunreadbadge, toolBar,
          toolbarOthersLayout, toolbarSeperator, toolbarparent, topDivider, unreadbadge);
    }
    // Reached only by a break, so id is the first id whose lookup returned null. getResourceName
    // turns the integer into its full resource name for the message. Example: if the view with
    // R.id.bot_icon is absent, the eight earlier lookups succeed, the ninth sets id to
    // R.id.bot_icon and breaks, and the message ends with a name of the form package:id/bot_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers of bind and of both inflate
    // overloads never receive a partly filled binding. Catching this exception is the only way to
    // carry on when a layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
