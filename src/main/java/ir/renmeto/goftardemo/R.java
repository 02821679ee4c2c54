package ir.renmeto.goftardemo;

public final class R {
    public static final class array {
        public static final int MainMenuItems=0x7f070000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int babbut=0x7f020000;
        public static final int babbutp=0x7f020001;
        public static final int babbutton=0x7f020002;
        public static final int ccontent_title_front=0x7f020003;
        public static final int content_background=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int jeld_enter_top=0x7f020006;
        public static final int jeld_enter_topp=0x7f020007;
        public static final int left_icon=0x7f020008;
        public static final int line=0x7f020009;
        public static final int mainmenu_top=0x7f02000a;
        public static final int right_icon=0x7f02000b;
        public static final int splash=0x7f02000c;
    }
    public static final class id {
        public static final int ImageView01=0x7f090000;
        public static final int ScrollView01=0x7f090001;
        public static final int TextView01=0x7f090002;
        public static final int button1=0x7f090009;
        public static final int button1q=0x7f090014;
        public static final int button2=0x7f09000f;
        public static final int editText1=0x7f09000a;
        public static final int imageView1=0x7f090003;
        public static final int imageView3q=0x7f090011;
        public static final int item1=0x7f090015;
        public static final int item2=0x7f090016;
        public static final int item3=0x7f090017;
        public static final int linearLayout1=0x7f090004;
        public static final int linearLayout1q=0x7f09000b;
        public static final int linearLayout2=0x7f090005;
        public static final int linearLayout3=0x7f09000d;
        public static final int linearLayout3q=0x7f090013;
        public static final int linearLayoutR=0x7f090007;
        public static final int relativeLayout3=0x7f090008;
        public static final int scrollView1=0x7f09000c;
        public static final int textView1=0x7f090006;
        public static final int textView1q=0x7f090010;
        public static final int textView2=0x7f09000e;
        public static final int textView2q=0x7f090012;
    }
    public static final class layout {
        public static final int about_d1=0x7f030000;
        public static final int main=0x7f030001;
        public static final int main_menu_items=0x7f030002;
        public static final int mainmenu=0x7f030003;
        public static final int sub_title_enter=0x7f030004;
        public static final int title0_enter_items=0x7f030005;
        public static final int title_enter=0x7f030006;
        public static final int title_enter_items=0x7f030007;
    }
    public static final class menu {
        public static final int menu_main=0x7f080000;
    }
    public static final class raw {
        public static final int t2=0x7f050000;
        public static final int t3=0x7f050001;
        public static final int t4=0x7f050002;
        public static final int t5=0x7f050003;
    }
    public static final class string {
        public static final int ab_text1=0x7f060010;
        public static final int about_but1=0x7f06000f;
        public static final int app_name=0x7f060001;
        public static final int appfont_pref=0x7f060009;
        public static final int appfont_summ=0x7f06000a;
        public static final int design_title=0x7f060005;
        public static final int exit_str=0x7f06000e;
        public static final int facorr_pref=0x7f060007;
        public static final int facorr_summ=0x7f060008;
        public static final int full=0x7f060011;
        public static final int hello=0x7f060000;
        public static final int help_str=0x7f06000d;
        public static final int loading=0x7f060004;
        public static final int loading_title=0x7f060003;
        public static final int scn_title=0x7f060006;
        public static final int search_hint=0x7f060002;
        public static final int selected_str=0x7f06000b;
        public static final int sett_str=0x7f06000c;
    }
    public static final class xml {
        public static final int options=0x7f040000;
    }
}
