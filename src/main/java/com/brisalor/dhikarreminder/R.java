package com.brisalor.dhikarreminder;

public final class R {
    public static final class array {
        public static final int interval_array=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int checknew=0x7f020001;
        public static final int ic_action_search=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int ios_retina_toggle_button1=0x7f020004;
        public static final int ios_retina_toggle_button2=0x7f020005;
        public static final int ios_retina_toggle_on_full=0x7f020006;
        public static final int roundeddown=0x7f020007;
        public static final int roundedrectangle=0x7f020008;
        public static final int savebg=0x7f020009;
    }
    public static final class id {
        public static final int button1=0x7f09001a;
        public static final int checkBox1=0x7f09001c;
        public static final int content=0x7f090003;
        public static final int frameLayout1=0x7f090001;
        public static final int handle=0x7f090004;
        public static final int menu_settings=0x7f09001d;
        public static final int scrollView1=0x7f090009;
        public static final int slidingDrawer1=0x7f090002;
        public static final int songCheck1=0x7f09000b;
        public static final int songCheck2=0x7f09000d;
        public static final int songCheck3=0x7f09000f;
        public static final int songCheck4=0x7f090011;
        public static final int songCheck5=0x7f090013;
        public static final int songCheck6=0x7f090015;
        public static final int songCheck7=0x7f090017;
        public static final int songCheck8=0x7f090019;
        public static final int songName1=0x7f09000a;
        public static final int songName2=0x7f09000c;
        public static final int songName3=0x7f09000e;
        public static final int songName4=0x7f090010;
        public static final int songName5=0x7f090012;
        public static final int songName6=0x7f090014;
        public static final int songName7=0x7f090016;
        public static final int songName8=0x7f090018;
        public static final int spinner1=0x7f090006;
        public static final int textView1=0x7f090000;
        public static final int textView2=0x7f090008;
        public static final int textView3=0x7f090005;
        public static final int textView4=0x7f09001b;
        public static final int textView5=0x7f090007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int rigtone_xml=0x7f030001;
        public static final int selectaccount=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class raw {
        public static final int song1=0x7f040000;
        public static final int song2=0x7f040001;
        public static final int song3=0x7f040002;
        public static final int song4=0x7f040003;
        public static final int song5=0x7f040004;
        public static final int song6=0x7f040005;
        public static final int song7=0x7f040006;
        public static final int song8=0x7f040007;
    }
    public static final class string {
        public static final int a_word=0x7f050004;
        public static final int app_name=0x7f050000;
        public static final int free_dua=0x7f050003;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_main=0x7f050005;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
