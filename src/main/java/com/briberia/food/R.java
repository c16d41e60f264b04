package com.briberia.food;

public final class R {
    public static final class anim {
        public static final int photo_leftin=0x7f040000;
        public static final int photo_leftout=0x7f040001;
        public static final int photo_rightin=0x7f040002;
        public static final int photo_rightout=0x7f040003;
    }
    public static final class array {
        public static final int UMageList=0x7f080000;
        public static final int UMgenderList=0x7f080001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int backgroundTransparent=0x7f010002;
        public static final int textColor=0x7f010001;
    }
    public static final class color {
        public static final int bg=0x7f050000;
    }
    public static final class drawable {
        public static final int article_toolbar=0x7f020000;
        public static final int back0=0x7f020001;
        public static final int back1=0x7f020002;
        public static final int back_picture_tab=0x7f020003;
        public static final int back_picture_tab2=0x7f020004;
        public static final int background=0x7f020005;
        public static final int bg_tab_bar=0x7f020006;
        public static final int bottombg=0x7f020007;
        public static final int bt_highlight_default=0x7f020008;
        public static final int bt_highlight_default1=0x7f020009;
        public static final int bt_highlight_pressed=0x7f02000a;
        public static final int bt_highlight_pressed1=0x7f02000b;
        public static final int bt_saved_default=0x7f02000c;
        public static final int bt_saved_pressed=0x7f02000d;
        public static final int bt_search_default=0x7f02000e;
        public static final int bt_search_pressed=0x7f02000f;
        public static final int btnbg=0x7f020010;
        public static final int btnhomen2=0x7f020011;
        public static final int btninfo1=0x7f020012;
        public static final int btnkindn2=0x7f020013;
        public static final int btnmoren2=0x7f020014;
        public static final int btnsaven2=0x7f020015;
        public static final int btnselectn2=0x7f020016;
        public static final int button_more=0x7f020017;
        public static final int button_stop_t=0x7f020018;
        public static final int categories_cell_selected=0x7f020019;
        public static final int categories_cell_separator=0x7f02001a;
        public static final int categories_cell_unselected=0x7f02001b;
        public static final int categories_header=0x7f02001c;
        public static final int categories_line=0x7f02001d;
        public static final int categories_line1=0x7f02001e;
        public static final int categories_top1=0x7f02001f;
        public static final int categories_top2=0x7f020020;
        public static final int dot_selected=0x7f020021;
        public static final int dot_selected1=0x7f020022;
        public static final int dot_selected3=0x7f020023;
        public static final int dot_unselected=0x7f020024;
        public static final int dot_unselected1=0x7f020025;
        public static final int dot_unselected3=0x7f020026;
        public static final int dotline=0x7f020027;
        public static final int dotlinedivider=0x7f020028;
        public static final int dotlinedivider1=0x7f020029;
        public static final int dotmenu=0x7f02002a;
        public static final int edit_category_bg=0x7f02002b;
        public static final int fenlei=0x7f02002c;
        public static final int flag=0x7f02002d;
        public static final int foodkind_bg=0x7f02002e;
        public static final int foodmenulistgo=0x7f02002f;
        public static final int foodmenulistgogo=0x7f020030;
        public static final int gengduo=0x7f020031;
        public static final int handle=0x7f020032;
        public static final int help_top_stories=0x7f020033;
        public static final int home_btn_bg_n=0x7f020034;
        public static final int home_btn_bg_n0=0x7f020035;
        public static final int ic_controller_back_select=0x7f020036;
        public static final int icon=0x7f020037;
        public static final int icon128=0x7f020038;
        public static final int infoline=0x7f020039;
        public static final int jinri=0x7f02003a;
        public static final int jinxuan=0x7f02003b;
        public static final int landscape_shadow_navpanel=0x7f02003c;
        public static final int list_add_normal=0x7f02003d;
        public static final int list_add_press=0x7f02003e;
        public static final int logo0=0x7f02003f;
        public static final int menubg=0x7f020040;
        public static final int menubg1=0x7f020041;
        public static final int menubg2=0x7f020042;
        public static final int menubg3=0x7f020043;
        public static final int menubg4=0x7f020044;
        public static final int menubg5=0x7f020045;
        public static final int menubg7=0x7f020046;
        public static final int morebtn_problem4=0x7f020047;
        public static final int morebtn_problemp4=0x7f020048;
        public static final int moreproblemselector=0x7f020049;
        public static final int navigation_bar=0x7f02004a;
        public static final int newcomer_1=0x7f02004b;
        public static final int newcomer_2=0x7f02004c;
        public static final int newcomer_3=0x7f02004d;
        public static final int newsfoodcontenttab8=0x7f02004e;
        public static final int plate4_01=0x7f02004f;
        public static final int plate4_02=0x7f020050;
        public static final int plate4_03=0x7f020051;
        public static final int plate4_04=0x7f020052;
        public static final int plate4_05=0x7f020053;
        public static final int plate4_06=0x7f020054;
        public static final int plate4_07=0x7f020055;
        public static final int plate4_08=0x7f020056;
        public static final int plate4_09=0x7f020057;
        public static final int plate4_10=0x7f020058;
        public static final int plate4_11=0x7f020059;
        public static final int plate4_12=0x7f02005a;
        public static final int plate4_13=0x7f02005b;
        public static final int popup=0x7f02005c;
        public static final int popup1=0x7f02005d;
        public static final int popup2=0x7f02005e;
        public static final int popup3=0x7f02005f;
        public static final int popup4=0x7f020060;
        public static final int profile_object=0x7f020061;
        public static final int profile_object_pressed=0x7f020062;
        public static final int profile_source=0x7f020063;
        public static final int profile_source_pressed=0x7f020064;
        public static final int scrollbar_bk=0x7f020065;
        public static final int search_edittext_all_bg=0x7f020066;
        public static final int search_edittext_bg=0x7f020067;
        public static final int search_edittext_layout_bg=0x7f020068;
        public static final int search_edittext_search_bg=0x7f020069;
        public static final int search_title_header=0x7f02006a;
        public static final int settings_button_bottom=0x7f02006b;
        public static final int settings_button_top=0x7f02006c;
        public static final int sh_up=0x7f02006d;
        public static final int shoucang=0x7f02006e;
        public static final int speakselector=0x7f02006f;
        public static final int spicy=0x7f020070;
        public static final int submenu=0x7f020071;
        public static final int tab_front_bg=0x7f020072;
        public static final int tab_front_bg1=0x7f020073;
        public static final int tab_front_bg2=0x7f020074;
        public static final int tab_front_bg3=0x7f020075;
        public static final int textbg=0x7f020076;
        public static final int ticker_banner_center_line=0x7f020077;
        public static final int tip_shut=0x7f020078;
        public static final int toolbar=0x7f020079;
        public static final int toolbar1=0x7f02007a;
        public static final int toolbar_main=0x7f02007b;
        public static final int toolbar_profile_right=0x7f02007c;
        public static final int toolbar_save=0x7f02007d;
        public static final int toolbar_save0=0x7f02007e;
        public static final int toolbar_save_pressed=0x7f02007f;
        public static final int toolbar_save_pressed0=0x7f020080;
        public static final int top_background=0x7f020081;
        public static final int top_column_bg=0x7f020082;
        public static final int txt_frame=0x7f020083;
        public static final int umeng_analyse_blank_selector=0x7f020084;
        public static final int umeng_analyse_bottom_banner=0x7f020085;
        public static final int umeng_analyse_dev_bubble=0x7f020086;
        public static final int umeng_analyse_feedback_bar_bg=0x7f020087;
        public static final int umeng_analyse_feedback_list_item=0x7f020088;
        public static final int umeng_analyse_feedback_list_item_pressed=0x7f020089;
        public static final int umeng_analyse_feedback_list_item_selector=0x7f02008a;
        public static final int umeng_analyse_gradient_green=0x7f02008b;
        public static final int umeng_analyse_gradient_orange=0x7f02008c;
        public static final int umeng_analyse_gray_frame=0x7f02008d;
        public static final int umeng_analyse_point_new=0x7f02008e;
        public static final int umeng_analyse_point_normal=0x7f02008f;
        public static final int umeng_analyse_see_list_selector=0x7f020090;
        public static final int umeng_analyse_submit_selector=0x7f020091;
        public static final int umeng_analyse_top_banner=0x7f020092;
        public static final int umeng_analyse_user_bubble=0x7f020093;
        public static final int umeng_analyse_write_feedback_selector=0x7f020094;
        public static final int widget_add_normal=0x7f020095;
        public static final int widget_add_press=0x7f020096;
    }
    public static final class id {
        public static final int adView=0x7f090023;
        public static final int btnhome=0x7f09000c;
        public static final int btnkind=0x7f09000d;
        public static final int btnmore=0x7f090010;
        public static final int btnproblem=0x7f09002b;
        public static final int btnsave=0x7f09000f;
        public static final int btnselect=0x7f09000e;
        public static final int classfoodlayout=0x7f090000;
        public static final int classfoodlist=0x7f090002;
        public static final int close=0x7f090004;
        public static final int content=0x7f090016;
        public static final int dele=0x7f090038;
        public static final int desc_title=0x7f090027;
        public static final int dev0=0x7f090036;
        public static final int dev1=0x7f090037;
        public static final int flipper=0x7f090031;
        public static final int food=0x7f09002a;
        public static final int foodlist=0x7f090005;
        public static final int foodsublist=0x7f09000b;
        public static final int handle=0x7f090015;
        public static final int img=0x7f090017;
        public static final int imgl=0x7f090025;
        public static final int info=0x7f090032;
        public static final int line=0x7f090035;
        public static final int logo=0x7f090033;
        public static final int material=0x7f090018;
        public static final int menubar=0x7f09000a;
        public static final int menulayout=0x7f09002c;
        public static final int myfood=0x7f090021;
        public static final int newfoodlist=0x7f090022;
        public static final int no=0x7f090030;
        public static final int no1=0x7f09002f;
        public static final int pg=0x7f090011;
        public static final int rh=0x7f09001a;
        public static final int savedlist=0x7f09002d;
        public static final int savefood=0x7f090024;
        public static final int searchbar=0x7f09001b;
        public static final int searchbtn=0x7f090003;
        public static final int searchfoodlist=0x7f09003a;
        public static final int searchtx=0x7f09001c;
        public static final int selectg=0x7f09002e;
        public static final int slidingdrawer=0x7f090014;
        public static final int speak=0x7f090039;
        public static final int steplist=0x7f090013;
        public static final int submenu2=0x7f09003b;
        public static final int time=0x7f090028;
        public static final int tips=0x7f090019;
        public static final int title=0x7f090026;
        public static final int topbar=0x7f090001;
        public static final int topbtn0=0x7f090006;
        public static final int topbtn1=0x7f090007;
        public static final int topbtn2=0x7f090008;
        public static final int topbtn3=0x7f090009;
        public static final int topfoodview=0x7f09001e;
        public static final int topfoodviewpoint=0x7f090020;
        public static final int topfoodviewtext=0x7f09001f;
        public static final int topt=0x7f090012;
        public static final int topviewlayout=0x7f09001d;
        public static final int umeng_analyse_app=0x7f09003c;
        public static final int umeng_analyse_appIcon=0x7f09003d;
        public static final int umeng_analyse_atomLinearLayout=0x7f090042;
        public static final int umeng_analyse_atom_left_margin=0x7f090043;
        public static final int umeng_analyse_atom_right_margin=0x7f090047;
        public static final int umeng_analyse_atomtxt=0x7f090045;
        public static final int umeng_analyse_bottom_sub=0x7f090049;
        public static final int umeng_analyse_btnSendFb=0x7f09004b;
        public static final int umeng_analyse_bubble=0x7f090044;
        public static final int umeng_analyse_description=0x7f090041;
        public static final int umeng_analyse_dev_reply=0x7f090050;
        public static final int umeng_analyse_editTxtFb=0x7f09004a;
        public static final int umeng_analyse_exitBtn=0x7f090054;
        public static final int umeng_analyse_feedback_age_spinner=0x7f09005a;
        public static final int umeng_analyse_feedback_content=0x7f090059;
        public static final int umeng_analyse_feedback_conversation_title=0x7f090048;
        public static final int umeng_analyse_feedback_gender_spinner=0x7f09005b;
        public static final int umeng_analyse_feedback_see_list_btn=0x7f090058;
        public static final int umeng_analyse_feedback_submit=0x7f09005c;
        public static final int umeng_analyse_feedback_umeng_title=0x7f090057;
        public static final int umeng_analyse_feedbackpreview=0x7f09004f;
        public static final int umeng_analyse_imgBtn_submitFb=0x7f09004d;
        public static final int umeng_analyse_new_dev_reply_box=0x7f090053;
        public static final int umeng_analyse_new_reply_alert_title=0x7f090052;
        public static final int umeng_analyse_new_reply_notifier=0x7f09004e;
        public static final int umeng_analyse_notification=0x7f09003f;
        public static final int umeng_analyse_progress_bar=0x7f090029;
        public static final int umeng_analyse_progress_text=0x7f09003e;
        public static final int umeng_analyse_rootId=0x7f090056;
        public static final int umeng_analyse_see_detail_btn=0x7f090055;
        public static final int umeng_analyse_stateOrTime=0x7f090046;
        public static final int umeng_analyse_state_or_date=0x7f090051;
        public static final int umeng_analyse_title=0x7f090040;
        public static final int umeng_analyse_um_feedbacklist_title=0x7f09004c;
        public static final int version=0x7f090034;
    }
    public static final class layout {
        public static final int classfoodpop=0x7f030000;
        public static final int food=0x7f030001;
        public static final int foodclass=0x7f030002;
        public static final int foodcontent=0x7f030003;
        public static final int foodcontent2=0x7f030004;
        public static final int foodkind=0x7f030005;
        public static final int foodlistitem=0x7f030006;
        public static final int foodlistitemfoodkind=0x7f030007;
        public static final int foodmainmenulistitem=0x7f030008;
        public static final int foodmore=0x7f030009;
        public static final int foodsaved=0x7f03000a;
        public static final int foodselect=0x7f03000b;
        public static final int foodsteplistitem=0x7f03000c;
        public static final int guider=0x7f03000d;
        public static final int ipop=0x7f03000e;
        public static final int managemfoodlistitem=0x7f03000f;
        public static final int searchpop=0x7f030010;
        public static final int selectgridviewitem=0x7f030011;
        public static final int splash=0x7f030012;
        public static final int submenupop=0x7f030013;
        public static final int topfoodgalleryitem=0x7f030014;
        public static final int umeng_analyse_download_notification=0x7f030015;
        public static final int umeng_analyse_feedback_atom=0x7f030016;
        public static final int umeng_analyse_feedback_conversation=0x7f030017;
        public static final int umeng_analyse_feedback_conversation_item=0x7f030018;
        public static final int umeng_analyse_feedback_conversations=0x7f030019;
        public static final int umeng_analyse_feedback_conversations_item=0x7f03001a;
        public static final int umeng_analyse_feedback_list_item=0x7f03001b;
        public static final int umeng_analyse_new_reply_alert_dialog=0x7f03001c;
        public static final int umeng_analyse_send_feedback=0x7f03001d;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f060029;
        public static final int UMBreak_Network=0x7f060024;
        public static final int UMContentTooLong=0x7f06000e;
        public static final int UMDeleteFeedback=0x7f06001e;
        public static final int UMDeleteMsg=0x7f060020;
        public static final int UMDeleteThread=0x7f06001c;
        public static final int UMDialog_InstallAPK=0x7f06002d;
        public static final int UMEmptyFbNotAllowed=0x7f06000d;
        public static final int UMFbList_ListItem_State_Fail=0x7f060011;
        public static final int UMFbList_ListItem_State_ReSend=0x7f06000f;
        public static final int UMFbList_ListItem_State_Sending=0x7f060010;
        public static final int UMFb_Atom_State_Resend=0x7f060013;
        public static final int UMFb_Atom_State_Sending=0x7f060012;
        public static final int UMFeedbackContent=0x7f060018;
        public static final int UMFeedbackConversationTitle=0x7f060016;
        public static final int UMFeedbackListTitle=0x7f060015;
        public static final int UMFeedbackSummit=0x7f060019;
        public static final int UMFeedbackTitle=0x7f060017;
        public static final int UMFeedbackUmengTitle=0x7f060014;
        public static final int UMGprsCondition=0x7f060027;
        public static final int UMNewReplyAlertTitle=0x7f06001b;
        public static final int UMNewReplyFlick=0x7f060021;
        public static final int UMNewReplyHint=0x7f060023;
        public static final int UMNewReplyTitle=0x7f060022;
        public static final int UMNewVersion=0x7f060026;
        public static final int UMNotNow=0x7f06002b;
        public static final int UMResendFeedback=0x7f06001f;
        public static final int UMToast_IsUpdating=0x7f06002c;
        public static final int UMUpdateNow=0x7f060028;
        public static final int UMUpdateTitle=0x7f060025;
        public static final int UMUpdatingNow=0x7f06002a;
        public static final int UMViewFeedback=0x7f06001d;
        public static final int UMViewThread=0x7f06001a;
        public static final int app_name=0x7f060001;
        public static final int china=0x7f06000c;
        public static final int foodlistitem_layout=0x7f060004;
        public static final int foodlistitemfoodkind_layout=0x7f060006;
        public static final int foodmainmenulistitem_layout=0x7f06000a;
        public static final int foodsteplistitem_layout=0x7f060008;
        public static final int hello=0x7f060000;
        public static final int managemfoodlistitem_layout=0x7f060007;
        public static final int name=0x7f060002;
        public static final int name2=0x7f060003;
        public static final int name3=0x7f060009;
        public static final int selectgridviewitem_layout=0x7f060005;
        public static final int topfoodgalleryitem_layout=0x7f06000b;
    }
    public static final class style {
        public static final int list_desc_style=0x7f070001;
        public static final int list_replycount_style=0x7f070002;
        public static final int list_title_style=0x7f070000;
        public static final int search_button_title=0x7f070003;
    }
    public static final class styleable {
        /**  <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #net_youmi_android_AdView_backgroundColor com.briberia.food:backgroundColor}</code></td><td></td></tr>
         <tr><td><code>{@link #net_youmi_android_AdView_backgroundTransparent com.briberia.food:backgroundTransparent}</code></td><td></td></tr>
         <tr><td><code>{@link #net_youmi_android_AdView_textColor com.briberia.food:textColor}</code></td><td></td></tr>
         </table>
         @see #net_youmi_android_AdView_backgroundColor
         @see #net_youmi_android_AdView_backgroundTransparent
         @see #net_youmi_android_AdView_textColor
         */
        public static final int[] net_youmi_android_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
         <p>This symbol is the offset where the {@link com.briberia.food.R.attr#backgroundColor}
         attribute's value can be found in the {@link #net_youmi_android_AdView} array.
         */
        public static final int net_youmi_android_AdView_backgroundColor = 0;
        /**
         <p>This symbol is the offset where the {@link com.briberia.food.R.attr#backgroundTransparent}
         attribute's value can be found in the {@link #net_youmi_android_AdView} array.
         */
        public static final int net_youmi_android_AdView_backgroundTransparent = 2;
        /**
         <p>This symbol is the offset where the {@link com.briberia.food.R.attr#textColor}
         attribute's value can be found in the {@link #net_youmi_android_AdView} array.
         */
        public static final int net_youmi_android_AdView_textColor = 1;
    };
}
