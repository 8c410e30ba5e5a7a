package com.solrorio.contacts.delete;

public final class R {
  private R() {}

  public static final class array {
    public static int aboutUsArray = 2130903040;
    public static int aboutUsFontIcons = 2130903041;

    private array() {}
  }

  public static final class color {
    public static int colorAccent = 2131099697;
    public static int colorBlack = 2131099698;
    public static int colorDarkBlack = 2131099699;
    public static int colorGmail = 2131099700;
    public static int colorLightBlack = 2131099701;
    public static int colorLightWhite = 2131099702;
    public static int colorPhone = 2131099703;
    public static int colorPrimary = 2131099704;
    public static int colorPrimaryDark = 2131099705;
    public static int colorSIM = 2131099706;
    public static int colorSecondaryText = 2131099707;
    public static int colorStarGold = 2131099708;
    public static int colorWhatsapp = 2131099709;
    public static int colorWhite = 2131099710;
    public static int colorYahoo = 2131099711;
    public static int primary_light = 2131100295;
    public static int primary_text = 2131100298;
    public static int window_background = 2131100317;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 2131165265;
    public static int activity_vertical_margin = 2131165266;
    public static int dialog_button_text_size = 2131165330;
    public static int dialog_message_text_size = 2131165331;
    public static int fab_margin = 2131165334;
    public static int row_title = 2131165889;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_button = 2131230845;
    public static int app_button_dark = 2131230846;
    public static int custom_check_box = 2131230876;

    public static int ic_close = 2131230887;
    public static int ic_contacts = 2131230888;
    public static int ic_happy_face = 2131230889;
    public static int ic_key_off = 2131230890;
    public static int ic_more = 2131230895;
    public static int ic_phone_locked = 2131230900;
    public static int ic_star_rate = 2131230902;

    private drawable() {}
  }

  public static final class id {
    public static int about_us_category_text = 2131296270;
    public static int about_us_category_txt_font = 2131296271;
    public static int about_us_recyclerview = 2131296272;
    public static int action_about_us = 2131296307;
    public static int action_delete_all = 2131296317;
    public static int action_settings = 2131296325;
    public static int app_logo = 2131296339;
    public static int background_rel_layout = 2131296347;
    public static int card_view = 2131296362;
    public static int chbox_contact = 2131296370;
    public static int close = 2131296379;
    public static int contact_permission_check_box = 2131296383;
    public static int container = 2131296384;
    public static int exit_action_layout = 2131296432;
    public static int fab = 2131296435;
    public static int find_duplicate_btn = 2131296441;
    public static int grant_btn = 2131296458;
    public static int grant_permissions_action_card_view = 2131296459;
    public static int img_contact = 2131296476;
    public static int key_off = 2131296486;
    public static int label_1_txt = 2131296487;
    public static int master_no_content_found_txt = 2131296501;
    public static int menu_search = 2131296524;
    public static int more_apps = 2131296534;
    public static int negative_btn = 2131296567;
    public static int no_content_txt = 2131296570;
    public static int permissions_sub_txt = 2131296591;
    public static int permissions_txt = 2131296592;
    public static int play_store_actions_layout = 2131296594;
    public static int policy_declaration_txt = 2131296595;
    public static int positive_btn = 2131296598;
    public static int progress = 2131296601;
    public static int progress_layout = 2131296604;
    public static int progressbar = 2131296605;
    public static int rate = 2131296607;
    public static int recycler_view = 2131296610;
    public static int reg_container = 2131296611;
    public static int rr_parent = 2131296619;
    public static int scroll_bar = 2131296629;
    public static int settings_category_text = 2131296658;
    public static int settings_category_txt_font = 2131296659;
    public static int settings_switch = 2131296660;
    public static int splash_app_name_text = 2131296674;
    public static int splash_app_slogan = 2131296675;
    public static int start_btn = 2131296689;
    public static int toolbar = 2131296732;
    public static int total_txt = 2131296735;
    public static int txt_account_name_font = 2131296745;
    public static int txt_contact_account_name = 2131296746;
    public static int txt_contact_name = 2131296747;
    public static int txt_contact_number = 2131296748;
    public static int unity_banner_ads = 2131296751;
    public static int view1 = 2131296755;
    public static int webView = 2131296763;

    private id() {}
  }

  public static final class integer {
    public static int name_limit = 2131361851;

    private integer() {}
  }

  public static final class layout {
    public static int about_us = 2131492892;
    public static int about_us_row_template = 2131492893;
    public static int activity_main_ = 2131492894;
    public static int activity_privacy_policy = 2131492895;
    public static int app_exit_activity = 2131492897;
    public static int conts_row_template = 2131492900;
    public static int load_contacts_activity = 2131492917;
    public static int own_ads = 2131492975;
    public static int permissions_activity = 2131492976;
    public static int remove_contacts = 2131492977;
    public static int search_layout = 2131492978;
    public static int settings_row_template = 2131492982;
    public static int splash = 2131492983;
    public static int splash_activity = 2131492984;
    public static int welcome_activity = 2131492986;

    private layout() {}
  }

  public static final class menu {
    public static int sample_actions = 2131623936;

    private menu() {}
  }

  public static final class mipmap {
    public static int check = 2131689472;
    public static int ic_action_search = 2131689473;
    public static int ic_delete_forever_white_24dp = 2131689474;
    public static int ic_launcher = 2131689475;
    public static int ic_launcher_adaptive_back = 2131689476;
    public static int ic_launcher_adaptive_fore = 2131689477;
    public static int pqr = 2131689478;
    public static int uncheck = 2131689479;

    private mipmap() {}
  }

  public static final class string {
    public static int about_us = 2131820571;
    public static int agree_policy = 2131820572;
    public static int app_name = 2131820574;
    public static int app_version = 2131820575;
    public static int ask_delete_conformation = 2131820577;
    public static int ask_sound_conformation = 2131820578;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820589;
    public static int com_google_firebase_crashlytics_version_control_info = 2131820590;
    public static int confirmation_dialog_title = 2131820609;
    public static int confirmation_sound_required = 2131820610;
    public static int contact_error = 2131820611;
    public static int contacts_loading_message = 2131820612;
    public static int content_not_found = 2131820613;
    public static int delete = 2131820615;
    public static int delete_alert = 2131820616;
    public static int delete_all = 2131820617;
    public static int delete_confirmation = 2131820618;
    public static int delete_single_alert = 2131820619;
    public static int email_id = 2131820620;
    public static int email_subject = 2131820621;
    public static int exit_app_message = 2131820624;
    public static int fontEmail = 2131820631;
    public static int fontHelp = 2131820632;
    public static int fontInfo = 2131820633;
    public static int fontLauncherIcon = 2131820634;
    public static int fontPrivacyPolicy = 2131820635;
    public static int fontSIM = 2131820636;
    public static int fontShare = 2131820637;
    public static int fontSystemUpdate = 2131820638;
    public static int fontThumbEmpty = 2131820639;
    public static int fontWhasappcolor = 2131820640;
    public static int fontgmailcolor = 2131820641;
    public static int fontphone = 2131820642;
    public static int fontwhatsappblack = 2131820643;
    public static int fontyahoo = 2131820644;
    public static int l_app_version = 2131820648;
    public static int l_feedback = 2131820649;
    public static int l_more_app = 2131820650;
    public static int l_rate_us = 2131820651;
    public static int l_share_app = 2131820652;
    public static int l_version = 2131820653;
    public static int label_application_update = 2131820654;
    public static int label_cancel = 2131820655;
    public static int label_exit = 2131820656;
    public static int label_grant = 2131820657;
    public static int label_no = 2131820658;
    public static int label_ok = 2131820659;
    public static int label_permissions_desc = 2131820660;
    public static int label_permissions_required = 2131820661;
    public static int label_privacy_policy = 2131820662;
    public static int label_yes = 2131820663;
    public static int later = 2131820664;
    public static int message_rate_us = 2131820698;
    public static int message_slogan = 2131820699;
    public static int need_to_grant = 2131820765;
    public static int no_contact_selected = 2131820766;
    public static int per_desc = 2131820779;
    public static int permission_setting_message = 2131820780;
    public static int press_again = 2131820781;
    public static int privacy_url = 2131820782;
    public static int rate_us = 2131820783;
    public static int settings = 2131820795;
    public static int start = 2131820798;
    public static int thank_you_message = 2131820800;
    public static int unknown = 2131820801;
    public static int unnamed = 2131820802;
    public static int wait = 2131820803;
    public static int your_contacts = 2131820804;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_MyDesign = 2131886194;
    public static int Theme_AppCompat_Translucent = 2131886611;
    public static int Theme_DesignDemo = 2131886618;
    public static int Theme_MyDesign = 2131886694;
    public static int roundedImageViewRounded = 2131887178;

    private style() {}
  }
}
