/*
 * Binds the detailsfragment layout to typed view references so callers never look views up by id
 * themselves. Control flows one way: the one-argument inflate delegates to the three-argument
 * inflate, which inflates the layout, optionally attaches it, then hands the root to bind. bind
 * finds each required child in a fixed order and only calls the private constructor once every
 * lookup has succeeded. Otherwise it throws a NullPointerException naming the first absent id. The
 * result is an immutable holder: every field is final and set once in the constructor, and the
 * root must be a LinearLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Holds one reference per required view of the details layout, 45 children plus the root.
 * Instances come only from bind, because the constructor is private, so a binding never exists
 * with a view left unresolved.
 */
public final class DetailsfragmentBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, narrowed to LinearLayout by the cast in bind;
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accesslevelparent;

  @NonNull
  public final FontTextView accesslevelvalue;

  /**
   * The field name keeps the spelling of the layout id R.id.botsubscibetext, which bind looks up,
   * so renaming the field and the id must happen together.
   */
  @NonNull
  public final FontTextView botsubscibetext;

  @NonNull
  public final RelativeLayout botsubscribe;

  @NonNull
  public final ProgressBar botsubscribeprogress;

  @NonNull
  public final LinearLayout creatordesc;

  @NonNull
  public final ImageView creatordescimg;

  @NonNull
  public final FontTextView creatordesckey;

  @NonNull
  public final FontTextView creatordescvalue;

  /**
   * A ComposeView hosts Jetpack Compose content inside this classic view hierarchy; whatever it
   * shows is supplied later through its setContent call, not by this binding.
   */
  @NonNull
  public final ComposeView detailsConversationSummary;

  @NonNull
  public final FontTextView detailsConversationSummaryFailed;

  /**
   * ShimmerFrameLayout comes from the Facebook shimmer library and draws an animated shimmer over
   * its children while its animation runs.
   */
  @NonNull
  public final ShimmerFrameLayout detailsConversationSummaryShimmerParent;

  @NonNull
  public final LinearLayout detailsGenerateConversationSummaryParent;

  @NonNull
  public final ImageView detailsSummaryArrow;

  @NonNull
  public final LinearLayout detailsSummaryDescParent;

  @NonNull
  public final LinearLayout detailsSummaryParent;

  @NonNull
  public final FontTextView detailsSummaryTitle;

  @NonNull
  public final FontTextView detailsactive;

  @NonNull
  public final LinearLayout detailschanneltype;

  @NonNull
  public final FontTextView detailschanneltypevalue;

  @NonNull
  public final FontTextView detailscount;

  @NonNull
  public final LinearLayout detailscountparent;

  @NonNull
  public final LinearLayout detailsdesc;

  @NonNull
  public final FontTextView detailsdescvalue;

  @NonNull
  public final LinearLayout detailslink;

  @NonNull
  public final ImageView detailslinkimage;

  @NonNull
  public final FontTextView detailslinkvalue;

  @NonNull
  public final LinearLayout detailsonlyparticipants;

  @NonNull
  public final FontTextView detailsonlyparticipantsvalue;

  @NonNull
  public final LinearLayout detailsorgtype;

  @NonNull
  public final FontTextView detailsorgtypevalue;

  /**
   * A NestedScrollView has a single direct child and scrolls it vertically while cooperating with
   * nested scrolling parents.
   */
  @NonNull
  public final NestedScrollView detailsscrollview;

  @NonNull
  public final FontTextView detailstitle;

  @NonNull
  public final ImageView detailstitlephoto;

  @NonNull
  public final FontTextView detailstitlevalue;

  @NonNull
  public final LinearLayout detailsvia;

  @NonNull
  public final FontTextView detailsviavalue;

  @NonNull
  public final CardView entitycardview;

  @NonNull
  public final FontTextView entitydesc;

  @NonNull
  public final ImageView entityfavicon;

  @NonNull
  public final FontTextView entityprovider;

  @NonNull
  public final ImageView entitythumbnail;

  @NonNull
  public final FontTextView entitytitle;

  @NonNull
  public final LinearLayout entityurlparent;

  @NonNull
  public final FontTextView entityurltextview;

  /**
   * The parameter order must match the argument order in bind exactly. Many neighbouring
   * parameters share a type (FontTextView, LinearLayout), so swapping two of them still compiles
   * but wires the wrong view into a field.
   */
  private DetailsfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accesslevelparent, @NonNull FontTextView accesslevelvalue,
      @NonNull FontTextView botsubscibetext, @NonNull RelativeLayout botsubscribe,
      @NonNull ProgressBar botsubscribeprogress, @NonNull LinearLayout creatordesc,
      @NonNull ImageView creatordescimg, @NonNull FontTextView creatordesckey,
      @NonNull FontTextView creatordescvalue, @NonNull ComposeView detailsConversationSummary,
      @NonNull FontTextView detailsConversationSummaryFailed,
      @NonNull ShimmerFrameLayout detailsConversationSummaryShimmerParent,
      @NonNull LinearLayout detailsGenerateConversationSummaryParent,
      @NonNull ImageView detailsSummaryArrow, @NonNull LinearLayout detailsSummaryDescParent,
      @NonNull LinearLayout detailsSummaryParent, @NonNull FontTextView detailsSummaryTitle,
      @NonNull FontTextView detailsactive, @NonNull LinearLayout detailschanneltype,
      @NonNull FontTextView detailschanneltypevalue, @NonNull FontTextView detailscount,
      @NonNull LinearLayout detailscountparent, @NonNull LinearLayout detailsdesc,
      @NonNull FontTextView detailsdescvalue, @NonNull LinearLayout detailslink,
      @NonNull ImageView detailslinkimage, @NonNull FontTextView detailslinkvalue,
      @NonNull LinearLayout detailsonlyparticipants,
      @NonNull FontTextView detailsonlyparticipantsvalue, @NonNull LinearLayout detailsorgtype,
      @NonNull FontTextView detailsorgtypevalue, @NonNull NestedScrollView detailsscrollview,
      @NonNull FontTextView detailstitle, @NonNull ImageView detailstitlephoto,
      @NonNull FontTextView detailstitlevalue, @NonNull LinearLayout detailsvia,
      @NonNull FontTextView detailsviavalue, @NonNull CardView entitycardview,
      @NonNull FontTextView entitydesc, @NonNull ImageView entityfavicon,
      @NonNull FontTextView entityprovider, @NonNull ImageView entitythumbnail,
      @NonNull FontTextView entitytitle, @NonNull LinearLayout entityurlparent,
      @NonNull FontTextView entityurltextview) {
    // Plain reference assignments: the binding shares the same view objects as the inflated
    // hierarchy, so changes made through a field show on screen directly.
    this.rootView = rootView;
    this.accesslevelparent = accesslevelparent;
    this.accesslevelvalue = accesslevelvalue;
    this.botsubscibetext = botsubscibetext;
    this.botsubscribe = botsubscribe;
    this.botsubscribeprogress = botsubscribeprogress;
    this.creatordesc = creatordesc;
    this.creatordescimg = creatordescimg;
    this.creatordesckey = creatordesckey;
    this.creatordescvalue = creatordescvalue;
    this.detailsConversationSummary = detailsConversationSummary;
    this.detailsConversationSummaryFailed = detailsConversationSummaryFailed;
    this.detailsConversationSummaryShimmerParent = detailsConversationSummaryShimmerParent;
    this.detailsGenerateConversationSummaryParent = detailsGenerateConversationSummaryParent;
    this.detailsSummaryArrow = detailsSummaryArrow;
    this.detailsSummaryDescParent = detailsSummaryDescParent;
    this.detailsSummaryParent = detailsSummaryParent;
    this.detailsSummaryTitle = detailsSummaryTitle;
    this.detailsactive = detailsactive;
    this.detailschanneltype = detailschanneltype;
    this.detailschanneltypevalue = detailschanneltypevalue;
    this.detailscount = detailscount;
    this.detailscountparent = detailscountparent;
    this.detailsdesc = detailsdesc;
    this.detailsdescvalue = detailsdescvalue;
    this.detailslink = detailslink;
    this.detailslinkimage = detailslinkimage;
    this.detailslinkvalue = detailslinkvalue;
    this.detailsonlyparticipants = detailsonlyparticipants;
    this.detailsonlyparticipantsvalue = detailsonlyparticipantsvalue;
    this.detailsorgtype = detailsorgtype;
    this.detailsorgtypevalue = detailsorgtypevalue;
    this.detailsscrollview = detailsscrollview;
    this.detailstitle = detailstitle;
    this.detailstitlephoto = detailstitlephoto;
    this.detailstitlevalue = detailstitlevalue;
    this.detailsvia = detailsvia;
    this.detailsviavalue = detailsviavalue;
    this.entitycardview = entitycardview;
    this.entitydesc = entitydesc;
    this.entityfavicon = entityfavicon;
    this.entityprovider = entityprovider;
    this.entitythumbnail = entitythumbnail;
    this.entitytitle = entitytitle;
    this.entityurlparent = entityurlparent;
    this.entityurltextview = entityurltextview;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
   * root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the layout is inflated standalone.
   * With no parent, the inflater has no ViewGroup from which to build layout params for the root's
   * layout attributes.
   */
  @NonNull
  public static DetailsfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static DetailsfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the parent
    // type without attaching it. That way this call returns the layout root itself;
    // LayoutInflater.inflate with true would return parent instead, and bind would then search the
    // wrong tree.
    View root = inflater.inflate(R.layout.detailsfragment, parent, false);
    // Attaching by hand keeps the variable root pointing at the layout's own root while still
    // giving the caller an attached view when requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required view is missing, the root has already
    // been added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view, not only one from inflate. Each child is found with
   * ViewBindings.findChildViewById under rootView, checked for null, and held in a local variable
   * until all are found. Because the lookup is generic, a view with the right id but an
   * incompatible class throws ClassCastException at its assignment rather than the
   * NullPointerException below.
   */
  @NonNull
  public static DetailsfragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view for the error.
    int id;
    // The checks run in source order and stop at the first miss, so the error names only the
    // earliest missing id. For example, if both detailslink and entitytitle are absent, the
    // message names detailslink and says nothing about entitytitle.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the right view.
      // After a break, id still holds the value that failed, because nothing reassigns it on the
      // way out.
      id = R.id.accesslevelparent;
      LinearLayout accesslevelparent = ViewBindings.findChildViewById(rootView, id);
      if (accesslevelparent == null) {
        break missingId;
      }

      id = R.id.accesslevelvalue;
      FontTextView accesslevelvalue = ViewBindings.findChildViewById(rootView, id);
      if (accesslevelvalue == null) {
        break missingId;
      }

      id = R.id.botsubscibetext;
      FontTextView botsubscibetext = ViewBindings.findChildViewById(rootView, id);
      if (botsubscibetext == null) {
        break missingId;
      }

      id = R.id.botsubscribe;
      RelativeLayout botsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (botsubscribe == null) {
        break missingId;
      }

      id = R.id.botsubscribeprogress;
      ProgressBar botsubscribeprogress = ViewBindings.findChildViewById(rootView, id);
      if (botsubscribeprogress == null) {
        break missingId;
      }

      id = R.id.creatordesc;
      LinearLayout creatordesc = ViewBindings.findChildViewById(rootView, id);
      if (creatordesc == null) {
        break missingId;
      }

      id = R.id.creatordescimg;
      ImageView creatordescimg = ViewBindings.findChildViewById(rootView, id);
      if (creatordescimg == null) {
        break missingId;
      }

      id = R.id.creatordesckey;
      FontTextView creatordesckey = ViewBindings.findChildViewById(rootView, id);
      if (creatordesckey == null) {
        break missingId;
      }

      id = R.id.creatordescvalue;
      FontTextView creatordescvalue = ViewBindings.findChildViewById(rootView, id);
      if (creatordescvalue == null) {
        break missingId;
      }

      // Snake-case layout ids such as details_conversation_summary become camelCase field names;
      // the id, not the field name, is what must exist in the layout.
      id = R.id.details_conversation_summary;
      ComposeView detailsConversationSummary = ViewBindings.findChildViewById(rootView, id);
      if (detailsConversationSummary == null) {
        break missingId;
      }

      id = R.id.details_conversation_summary_failed;
      FontTextView detailsConversationSummaryFailed = ViewBindings.findChildViewById(rootView, id);
      if (detailsConversationSummaryFailed == null) {
        break missingId;
      }

      // The local variable's declared type drives the generic lookup, so this id must belong to a
      // ShimmerFrameLayout or a subclass in the layout.
      id = R.id.details_conversation_summary_shimmer_parent;
      ShimmerFrameLayout detailsConversationSummaryShimmerParent = ViewBindings.findChildViewById(rootView, id);
      if (detailsConversationSummaryShimmerParent == null) {
        break missingId;
      }

      id = R.id.details_generate_conversation_summary_parent;
      LinearLayout detailsGenerateConversationSummaryParent = ViewBindings.findChildViewById(rootView, id);
      if (detailsGenerateConversationSummaryParent == null) {
        break missingId;
      }

      id = R.id.details_summary_arrow;
      ImageView detailsSummaryArrow = ViewBindings.findChildViewById(rootView, id);
      if (detailsSummaryArrow == null) {
        break missingId;
      }

      id = R.id.details_summary_desc_parent;
      LinearLayout detailsSummaryDescParent = ViewBindings.findChildViewById(rootView, id);
      if (detailsSummaryDescParent == null) {
        break missingId;
      }

      id = R.id.details_summary_parent;
      LinearLayout detailsSummaryParent = ViewBindings.findChildViewById(rootView, id);
      if (detailsSummaryParent == null) {
        break missingId;
      }

      id = R.id.details_summary_title;
      FontTextView detailsSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsSummaryTitle == null) {
        break missingId;
      }

      id = R.id.detailsactive;
      FontTextView detailsactive = ViewBindings.findChildViewById(rootView, id);
      if (detailsactive == null) {
        break missingId;
      }

      id = R.id.detailschanneltype;
      LinearLayout detailschanneltype = ViewBindings.findChildViewById(rootView, id);
      if (detailschanneltype == null) {
        break missingId;
      }

      id = R.id.detailschanneltypevalue;
      FontTextView detailschanneltypevalue = ViewBindings.findChildViewById(rootView, id);
      if (detailschanneltypevalue == null) {
        break missingId;
      }

      id = R.id.detailscount;
      FontTextView detailscount = ViewBindings.findChildViewById(rootView, id);
      if (detailscount == null) {
        break missingId;
      }

      id = R.id.detailscountparent;
      LinearLayout detailscountparent = ViewBindings.findChildViewById(rootView, id);
      if (detailscountparent == null) {
        break missingId;
      }

      id = R.id.detailsdesc;
      LinearLayout detailsdesc = ViewBindings.findChildViewById(rootView, id);
      if (detailsdesc == null) {
        break missingId;
      }

      id = R.id.detailsdescvalue;
      FontTextView detailsdescvalue = ViewBindings.findChildViewById(rootView, id);
      if (detailsdescvalue == null) {
        break missingId;
      }

      id = R.id.detailslink;
      LinearLayout detailslink = ViewBindings.findChildViewById(rootView, id);
      if (detailslink == null) {
        break missingId;
      }

      id = R.id.detailslinkimage;
      ImageView detailslinkimage = ViewBindings.findChildViewById(rootView, id);
      if (detailslinkimage == null) {
        break missingId;
      }

      id = R.id.detailslinkvalue;
      FontTextView detailslinkvalue = ViewBindings.findChildViewById(rootView, id);
      if (detailslinkvalue == null) {
        break missingId;
      }

      id = R.id.detailsonlyparticipants;
      LinearLayout detailsonlyparticipants = ViewBindings.findChildViewById(rootView, id);
      if (detailsonlyparticipants == null) {
        break missingId;
      }

      id = R.id.detailsonlyparticipantsvalue;
      FontTextView detailsonlyparticipantsvalue = ViewBindings.findChildViewById(rootView, id);
      if (detailsonlyparticipantsvalue == null) {
        break missingId;
      }

      id = R.id.detailsorgtype;
      LinearLayout detailsorgtype = ViewBindings.findChildViewById(rootView, id);
      if (detailsorgtype == null) {
        break missingId;
      }

      id = R.id.detailsorgtypevalue;
      FontTextView detailsorgtypevalue = ViewBindings.findChildViewById(rootView, id);
      if (detailsorgtypevalue == null) {
        break missingId;
      }

      id = R.id.detailsscrollview;
      NestedScrollView detailsscrollview = ViewBindings.findChildViewById(rootView, id);
      if (detailsscrollview == null) {
        break missingId;
      }

      id = R.id.detailstitle;
      FontTextView detailstitle = ViewBindings.findChildViewById(rootView, id);
      if (detailstitle == null) {
        break missingId;
      }

      id = R.id.detailstitlephoto;
      ImageView detailstitlephoto = ViewBindings.findChildViewById(rootView, id);
      if (detailstitlephoto == null) {
        break missingId;
      }

      id = R.id.detailstitlevalue;
      FontTextView detailstitlevalue = ViewBindings.findChildViewById(rootView, id);
      if (detailstitlevalue == null) {
        break missingId;
      }

      id = R.id.detailsvia;
      LinearLayout detailsvia = ViewBindings.findChildViewById(rootView, id);
      if (detailsvia == null) {
        break missingId;
      }

      id = R.id.detailsviavalue;
      FontTextView detailsviavalue = ViewBindings.findChildViewById(rootView, id);
      if (detailsviavalue == null) {
        break missingId;
      }

      // The entity views that follow are looked up by id like the rest, which is why they must be
      // present in the layout even when a caller never uses them.
      id = R.id.entitycardview;
      CardView entitycardview = ViewBindings.findChildViewById(rootView, id);
      if (entitycardview == null) {
        break missingId;
      }

      id = R.id.entitydesc;
      FontTextView entitydesc = ViewBindings.findChildViewById(rootView, id);
      if (entitydesc == null) {
        break missingId;
      }

      id = R.id.entityfavicon;
      ImageView entityfavicon = ViewBindings.findChildViewById(rootView, id);
      if (entityfavicon == null) {
        break missingId;
      }

      id = R.id.entityprovider;
      FontTextView entityprovider = ViewBindings.findChildViewById(rootView, id);
      if (entityprovider == null) {
        break missingId;
      }

      id = R.id.entitythumbnail;
      ImageView entitythumbnail = ViewBindings.findChildViewById(rootView, id);
      if (entitythumbnail == null) {
        break missingId;
      }

      id = R.id.entitytitle;
      FontTextView entitytitle = ViewBindings.findChildViewById(rootView, id);
      if (entitytitle == null) {
        break missingId;
      }

      id = R.id.entityurlparent;
      LinearLayout entityurlparent = ViewBindings.findChildViewById(rootView, id);
      if (entityurlparent == null) {
        break missingId;
      }

      // The last lookup. Falling through this check means every one of the 45 required children
      // was found.
      id = R.id.entityurltextview;
      FontTextView entityurltextview = ViewBindings.findChildViewById(rootView, id);
      if (entityurltextview == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout happens only after all lookups pass, so a root of any
      // other type throws ClassCastException here rather than a missing-view error.
      return new DetailsfragmentBinding((LinearLayout) rootView, accesslevelparent,
          accesslevelvalue, botsubscibetext, botsubscribe, botsubscribeprogress, creatordesc,
          creatordescimg, creatordesckey, creatordescvalue, detailsConversationSummary,
          detailsConversationSummaryFailed, detailsConversationSummaryShimmerParent,
          detailsGenerateConversationSummaryParent, detailsSummaryArrow,
          detailsSummaryDescParent, detailsSummaryParent, detailsSummaryTitle, detailsactive,
          detailschanneltype, detailschanneltypevalue, detailscount, detailscountparent,
          detailsdesc, detailsdescvalue, detailslink, detailslinkimage, detailslinkvalue,
          detailsonlyparticipants, detailsonlyparticipantsvalue, detailsorgtype,
          detailsorgtypevalue, detailsscrollview, detailstitle, detailstitlephoto,
          detailstitlevalue, detailsvia, detailsviavalue, entitycardview, entitydesc,
          entityfavicon, entityprovider, entitythumbnail, entitytitle, entityurlparent,
          entityurltextview);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // "package:type/entry" resource name, which makes the error readable instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException mirrors the @NonNull contract of the fields: the layout did not
    // supply a view that this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
