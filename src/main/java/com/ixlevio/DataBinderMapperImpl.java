package com.ixlevio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.databinding.ExistingIssueActivityBindingImpl;
import com.ixlevio.databinding.WalletAddMoneyBindingImpl;
import com.ixlevio.databinding.MabButtonBindingImpl;
import com.ixlevio.databinding.SignInBindingImpl;
import com.ixlevio.databinding.ContentLanguagePaletteBinding;
import com.ixlevio.databinding.DailogTransactionStatusBinding;
import com.ixlevio.databinding.ItemButtonBinding;
import com.ixlevio.databinding.ItemTxnConvFeeBinding;
import com.ixlevio.databinding.PartialAppbarLayoutBinding;
import com.ixlevio.databinding.FragmentCreateNewLimitBinding;
import com.ixlevio.databinding.PartialIxlevioAccountDetailBinding;
import com.ixlevio.databinding.FragmentEnterOtpBinding;
import com.ixlevio.databinding.PartialTransactMoneyButtonBinding;
import com.ixlevio.databinding.FragmentEnterOtpSigninBinding;
import com.ixlevio.databinding.ToolbarBinding;
import com.ixlevio.databinding.FragmentForgotPasswordBinding;
import com.ixlevio.databinding.ViewLoaderBinding;
import com.ixlevio.databinding.FragmentLimitActiveBinding;
import com.ixlevio.databinding.WidgetPhoneNumberBinding;
import com.ixlevio.databinding.ReportIssueActivityBindingImpl;
import com.ixlevio.databinding.LimitButtonsBindingImpl;
import com.ixlevio.databinding.DialogImagePickerBinding;
import com.ixlevio.databinding.FragmentChangePasswordBinding;
import com.ixlevio.databinding.FragmentConfirmPhoneBinding;
import com.ixlevio.databinding.FragmentSelectFleetSizeBinding;
import com.ixlevio.databinding.FragmentVerifyPhoneNoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resources to their generated bindings. Each layout is resolved by
 * resource id and must also carry a matching root-view tag before a binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key. A code of 0
   * therefore means "not a layout of this module", and no entry may use it.
   */
  private static final int LAYOUT_ACTIVITYEXISTINGISSUES = 1;

  private static final int LAYOUT_ACTIVITYREPORTISSUE = 2;

  private static final int LAYOUT_LIMITBUTTONS = 3;

  private static final int LAYOUT_CONTENTLANGUAGEPALETTE = 4;

  private static final int LAYOUT_DAILOGTRANSACTIONSTATUS = 5;

  private static final int LAYOUT_DIALOGIMAGEPICKER = 6;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 7;

  private static final int LAYOUT_FRAGMENTCONFIRMPHONE = 8;

  private static final int LAYOUT_FRAGMENTCREATENEWLIMIT = 9;

  private static final int LAYOUT_FRAGMENTENTEROTP = 10;

  private static final int LAYOUT_FRAGMENTENTEROTPSIGNIN = 11;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 12;

  private static final int LAYOUT_FRAGMENTLIMITACTIVE = 13;

  /**
   * The constant names follow the layout file names, not the binding classes. For example,
   * fragment_load_money_request builds WalletAddMoneyBindingImpl, and bottom_bar builds
   * LimitButtonsBindingImpl.
   */
  private static final int LAYOUT_FRAGMENTLOADMONEYREQUEST = 14;

  private static final int LAYOUT_FRAGMENTMABFAQ = 15;

  private static final int LAYOUT_FRAGMENTNUMBERLOGIN = 16;

  private static final int LAYOUT_FRAGMENTSELECTFLEETSIZE = 17;

  private static final int LAYOUT_FRAGMENTVERIFYPHONENO = 18;

  private static final int LAYOUT_ITEMBUTTON = 19;

  private static final int LAYOUT_ITEMTXNCONVFEE = 20;

  private static final int LAYOUT_PARTIALAPPBARLAYOUT = 21;

  private static final int LAYOUT_PARTIALLOCONAVACCOUNTDETAIL = 22;

  private static final int LAYOUT_PARTIALTRANSACTMONEYBUTTON = 23;

  private static final int LAYOUT_TOOLBAR = 24;

  private static final int LAYOUT_VIEWLOADER = 25;

  private static final int LAYOUT_WIDGETPHONENUMBER = 26;

  /**
   * The initial capacity of 26 equals the number of layouts registered below. A new layout needs a
   * new constant, a put here, a case in getDataBinder and a key in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Keys are resource ids from com.bharattrackingais.R, so this table is built from that
    // package's generated ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.activity_existing_issues, LAYOUT_ACTIVITYEXISTINGISSUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.activity_report_issue, LAYOUT_ACTIVITYREPORTISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.bottom_bar, LAYOUT_LIMITBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.content_language_palette, LAYOUT_CONTENTLANGUAGEPALETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.dailog_transaction_status, LAYOUT_DAILOGTRANSACTIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.dialog_image_picker, LAYOUT_DIALOGIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_confirm_phone, LAYOUT_FRAGMENTCONFIRMPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_create_new_limit, LAYOUT_FRAGMENTCREATENEWLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_enter_otp, LAYOUT_FRAGMENTENTEROTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_enter_otp_signin, LAYOUT_FRAGMENTENTEROTPSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_limit_active, LAYOUT_FRAGMENTLIMITACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_load_money_request, LAYOUT_FRAGMENTLOADMONEYREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_mab_faq, LAYOUT_FRAGMENTMABFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_number_login, LAYOUT_FRAGMENTNUMBERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_select_fleet_size, LAYOUT_FRAGMENTSELECTFLEETSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.fragment_verify_phone_no, LAYOUT_FRAGMENTVERIFYPHONENO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.item_button, LAYOUT_ITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.item_txn_conv_fee, LAYOUT_ITEMTXNCONVFEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.partial_appbar_layout, LAYOUT_PARTIALAPPBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.partial_ixlevio_account_detail, LAYOUT_PARTIALLOCONAVACCOUNTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.partial_transact_money_button, LAYOUT_PARTIALTRANSACTMONEYBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.view_loader, LAYOUT_VIEWLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bharattrackingais.R.layout.widget_phone_number, LAYOUT_WIDGETPHONENUMBER);
  }

  /**
   * Returns null for a layout id not in the table, so other mappers can try it. A known id with a
   * null or different tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not listed here, so the call falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so a known layout with no tag always fails with
      // RuntimeException, never IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXISTINGISSUES: {
          // Only the "_0" tag variant is accepted. Any other tag for this layout is rejected, even
          // one for the same layout name.
          if("layout/activity_existing_issues_0".equals(tag)) {
            return new ExistingIssueActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_existing_issues is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTISSUE: {
          if("layout/activity_report_issue_0".equals(tag)) {
            return new ReportIssueActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_LIMITBUTTONS: {
          if("layout/bottom_bar_0".equals(tag)) {
            return new LimitButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLANGUAGEPALETTE: {
          if("layout/content_language_palette_0".equals(tag)) {
            return new ContentLanguagePaletteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_language_palette is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILOGTRANSACTIONSTATUS: {
          if("layout/dailog_transaction_status_0".equals(tag)) {
            return new DailogTransactionStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dailog_transaction_status is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGEPICKER: {
          if("layout/dialog_image_picker_0".equals(tag)) {
            return new DialogImagePickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMPHONE: {
          if("layout/fragment_confirm_phone_0".equals(tag)) {
            return new FragmentConfirmPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATENEWLIMIT: {
          if("layout/fragment_create_new_limit_0".equals(tag)) {
            return new FragmentCreateNewLimitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_new_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTEROTP: {
          if("layout/fragment_enter_otp_0".equals(tag)) {
            return new FragmentEnterOtpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTEROTPSIGNIN: {
          if("layout/fragment_enter_otp_signin_0".equals(tag)) {
            return new FragmentEnterOtpSigninBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_otp_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIMITACTIVE: {
          if("layout/fragment_limit_active_0".equals(tag)) {
            return new FragmentLimitActiveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_active is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADMONEYREQUEST: {
          if("layout/fragment_load_money_request_0".equals(tag)) {
            return new WalletAddMoneyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_money_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMABFAQ: {
          if("layout/fragment_mab_faq_0".equals(tag)) {
            return new MabButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mab_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNUMBERLOGIN: {
          if("layout/fragment_number_login_0".equals(tag)) {
            return new SignInBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_number_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTFLEETSIZE: {
          if("layout/fragment_select_fleet_size_0".equals(tag)) {
            return new FragmentSelectFleetSizeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_fleet_size is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYPHONENO: {
          if("layout/fragment_verify_phone_no_0".equals(tag)) {
            return new FragmentVerifyPhoneNoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_phone_no is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUTTON: {
          if("layout/item_button_0".equals(tag)) {
            return new ItemButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTXNCONVFEE: {
          if("layout/item_txn_conv_fee_0".equals(tag)) {
            return new ItemTxnConvFeeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_txn_conv_fee is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALAPPBARLAYOUT: {
          if("layout/partial_appbar_layout_0".equals(tag)) {
            return new PartialAppbarLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for partial_appbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALLOCONAVACCOUNTDETAIL: {
          if("layout/partial_ixlevio_account_detail_0".equals(tag)) {
            // This binding's constructor takes a View array, so the single root is wrapped in a
            // one-element array. The same applies to partial_transact_money_button below.
            return new PartialIxlevioAccountDetailBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for partial_ixlevio_account_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALTRANSACTMONEYBUTTON: {
          if("layout/partial_transact_money_button_0".equals(tag)) {
            return new PartialTransactMoneyButtonBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for partial_transact_money_button is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADER: {
          if("layout/view_loader_0".equals(tag)) {
            return new ViewLoaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETPHONENUMBER: {
          if("layout/widget_phone_number_0".equals(tag)) {
            return new WidgetPhoneNumberBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_phone_number is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The multi-root overload handles only the two layouts whose bindings take a View array. Any
   * other id, even one registered above, returns null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PARTIALLOCONAVACCOUNTDETAIL: {
          if("layout/partial_ixlevio_account_detail_0".equals(tag)) {
            return new PartialIxlevioAccountDetailBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for partial_ixlevio_account_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALTRANSACTMONEYBUTTON: {
          if("layout/partial_transact_money_button_0".equals(tag)) {
            return new PartialTransactMoneyButtonBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for partial_transact_money_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to a resource id. It returns 0 for a null or unknown tag, which
   * is the same "not found" value that getDataBinder relies on.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * These are the other mappers this one defers to. A new mapper instance is created on every
   * call, and the list is sized for exactly the two added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlevio.datetimepicker.DateTimePickerDataBinderMapper());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * This is a nested holder class. Its map is built only when getLayoutId first touches it,
   * through Java's lazy class initialisation, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key must equal the tag string checked in getDataBinder. Otherwise getLayoutId and
      // getDataBinder disagree about the same layout.
      sKeys.put("layout/activity_existing_issues_0", com.bharattrackingais.R.layout.activity_existing_issues);
      sKeys.put("layout/activity_report_issue_0", com.bharattrackingais.R.layout.activity_report_issue);
      sKeys.put("layout/bottom_bar_0", com.bharattrackingais.R.layout.bottom_bar);
      sKeys.put("layout/content_language_palette_0", com.bharattrackingais.R.layout.content_language_palette);
      sKeys.put("layout/dailog_transaction_status_0", com.bharattrackingais.R.layout.dailog_transaction_status);
      sKeys.put("layout/dialog_image_picker_0", com.bharattrackingais.R.layout.dialog_image_picker);
      sKeys.put("layout/fragment_change_password_0", com.bharattrackingais.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_confirm_phone_0", com.bharattrackingais.R.layout.fragment_confirm_phone);
      sKeys.put("layout/fragment_create_new_limit_0", com.bharattrackingais.R.layout.fragment_create_new_limit);
      sKeys.put("layout/fragment_enter_otp_0", com.bharattrackingais.R.layout.fragment_enter_otp);
      sKeys.put("layout/fragment_enter_otp_signin_0", com.bharattrackingais.R.layout.fragment_enter_otp_signin);
      sKeys.put("layout/fragment_forgot_password_0", com.bharattrackingais.R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_limit_active_0", com.bharattrackingais.R.layout.fragment_limit_active);
      sKeys.put("layout/fragment_load_money_request_0", com.bharattrackingais.R.layout.fragment_load_money_request);
      sKeys.put("layout/fragment_mab_faq_0", com.bharattrackingais.R.layout.fragment_mab_faq);
      sKeys.put("layout/fragment_number_login_0", com.bharattrackingais.R.layout.fragment_number_login);
      sKeys.put("layout/fragment_select_fleet_size_0", com.bharattrackingais.R.layout.fragment_select_fleet_size);
      sKeys.put("layout/fragment_verify_phone_no_0", com.bharattrackingais.R.layout.fragment_verify_phone_no);
      sKeys.put("layout/item_button_0", com.bharattrackingais.R.layout.item_button);
      sKeys.put("layout/item_txn_conv_fee_0", com.bharattrackingais.R.layout.item_txn_conv_fee);
      sKeys.put("layout/partial_appbar_layout_0", com.bharattrackingais.R.layout.partial_appbar_layout);
      sKeys.put("layout/partial_ixlevio_account_detail_0", com.bharattrackingais.R.layout.partial_ixlevio_account_detail);
      sKeys.put("layout/partial_transact_money_button_0", com.bharattrackingais.R.layout.partial_transact_money_button);
      sKeys.put("layout/toolbar_0", com.bharattrackingais.R.layout.toolbar);
      sKeys.put("layout/view_loader_0", com.bharattrackingais.R.layout.view_loader);
      sKeys.put("layout/widget_phone_number_0", com.bharattrackingais.R.layout.widget_phone_number);
    }
  }
}
