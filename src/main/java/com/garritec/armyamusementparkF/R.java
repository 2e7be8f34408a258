package com.garritec.armyamusementparkF;

public final class R {
    public static final class anim {
        public static final int zoom_enter=0x7f040000;
        public static final int zoom_exit=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg_title_bkg=0x7f020000;
        public static final int black=0x7f020001;
        public static final int blueballoon=0x7f020002;
        public static final int blueburst1=0x7f020003;
        public static final int blueburst2=0x7f020004;
        public static final int blueburst3=0x7f020005;
        public static final int bluestar=0x7f020006;
        public static final int boardwalk_over_tiki=0x7f020007;
        public static final int boardwalk_sign=0x7f020008;
        public static final int boardwalklogo=0x7f020009;
        public static final int dart1=0x7f02000a;
        public static final int dart10=0x7f02000b;
        public static final int dart100bonus=0x7f02000c;
        public static final int dart2=0x7f02000d;
        public static final int dart20=0x7f02000e;
        public static final int dart3=0x7f02000f;
        public static final int dart40=0x7f020010;
        public static final int dart50=0x7f020011;
        public static final int dart_selected=0x7f020012;
        public static final int dartboothbkg=0x7f020013;
        public static final int dartfrontcounter=0x7f020014;
        public static final int dartmatch=0x7f020015;
        public static final int dartshelfront1=0x7f020016;
        public static final int dartshelfront2=0x7f020017;
        public static final int dartshelfront3=0x7f020018;
        public static final int dartshelfront4=0x7f020019;
        public static final int dartstuffedanimal_left=0x7f02001a;
        public static final int dartstuffedanimal_right=0x7f02001b;
        public static final int dartunlit=0x7f02001c;
        public static final int default1=0x7f02001d;
        public static final int done_btn=0x7f02001e;
        public static final int done_btn_over=0x7f02001f;
        public static final int enter_btn=0x7f020020;
        public static final int enter_btn_over=0x7f020021;
        public static final int greenballoon=0x7f020022;
        public static final int greenburst1=0x7f020023;
        public static final int greenburst2=0x7f020024;
        public static final int greenburst3=0x7f020025;
        public static final int greenstar=0x7f020026;
        public static final int hiscores_balloon=0x7f020027;
        public static final int hiscores_over_balloon=0x7f020028;
        public static final int icon=0x7f020029;
        public static final int leopardballoon=0x7f02002a;
        public static final int leopardburst1=0x7f02002b;
        public static final int leopardburst2=0x7f02002c;
        public static final int leopardburst3=0x7f02002d;
        public static final int leopardstar=0x7f02002e;
        public static final int logo_leaders=0x7f02002f;
        public static final int magballoon=0x7f020030;
        public static final int magburst1=0x7f020031;
        public static final int magburst2=0x7f020032;
        public static final int magburst3=0x7f020033;
        public static final int magstar=0x7f020034;
        public static final int main_play_btn=0x7f020035;
        public static final int main_play_btn_over=0x7f020036;
        public static final int mask=0x7f020037;
        public static final int menu_btn_balloon=0x7f020038;
        public static final int menu_btn_balloon_over=0x7f020039;
        public static final int myballoonsafariprizes=0x7f02003a;
        public static final int placard_balloon=0x7f02003b;
        public static final int pr_balloon_grand=0x7f02003c;
        public static final int pr_balloon_large=0x7f02003d;
        public static final int pr_balloon_med=0x7f02003e;
        public static final int pr_balloon_small=0x7f02003f;
        public static final int pr_continue_btn=0x7f020040;
        public static final int pr_continue_btn_over=0x7f020041;
        public static final int prizeplaque=0x7f020042;
        public static final int progressive_over_balloon=0x7f020043;
        public static final int progressiveplay_balloon=0x7f020044;
        public static final int purpleballoon=0x7f020045;
        public static final int purpleburst1=0x7f020046;
        public static final int purpleburst2=0x7f020047;
        public static final int purpleburst3=0x7f020048;
        public static final int purplestar=0x7f020049;
        public static final int quickplay_balloon=0x7f02004a;
        public static final int quickplay_over_balloon=0x7f02004b;
        public static final int redballoon=0x7f02004c;
        public static final int redburst1=0x7f02004d;
        public static final int redburst2=0x7f02004e;
        public static final int redburst3=0x7f02004f;
        public static final int redstar=0x7f020050;
        public static final int tealballoon=0x7f020051;
        public static final int tealburst1=0x7f020052;
        public static final int tealburst2=0x7f020053;
        public static final int tealburst3=0x7f020054;
        public static final int tealstar=0x7f020055;
        public static final int tigerballoon=0x7f020056;
        public static final int tigerburst1=0x7f020057;
        public static final int tigerburst2=0x7f020058;
        public static final int tigerburst3=0x7f020059;
        public static final int tigerstar=0x7f02005a;
        public static final int zebraballoon=0x7f02005b;
        public static final int zebraburst1=0x7f02005c;
        public static final int zebraburst2=0x7f02005d;
        public static final int zebraburst3=0x7f02005e;
        public static final int zebrastar=0x7f02005f;
    }
    public static final class id {
        public static final int SVGame=0x7f070004;
        public static final int buttonContinue=0x7f070013;
        public static final int buttonDone=0x7f07000e;
        public static final int buttonEnter=0x7f070003;
        public static final int buttonHighM=0x7f07000c;
        public static final int buttonHighQ=0x7f07000b;
        public static final int buttonMatch=0x7f07000a;
        public static final int buttonMenu=0x7f070005;
        public static final int buttonPlay=0x7f07000f;
        public static final int buttonQuick=0x7f070009;
        public static final int flipPlate=0x7f070006;
        public static final int imageBoard=0x7f070001;
        public static final int imageLogo=0x7f070002;
        public static final int imageLogo1=0x7f070007;
        public static final int imageLogo2=0x7f070008;
        public static final int imagePrize=0x7f070011;
        public static final int imageScore=0x7f070010;
        public static final int layout=0x7f070000;
        public static final int textHigh=0x7f07000d;
        public static final int textScore=0x7f070012;
    }
    public static final class layout {
        public static final int enter=0x7f030000;
        public static final int game=0x7f030001;
        public static final int main=0x7f030002;
        public static final int over=0x7f030003;
    }
    public static final class raw {
        public static final int balloon_music=0x7f050000;
        public static final int bell=0x7f050001;
        public static final int bomb=0x7f050002;
        public static final int bonus_time=0x7f050003;
        public static final int button=0x7f050004;
        public static final int canvas=0x7f050005;
        public static final int dart_hit_wood=0x7f050006;
        public static final int go=0x7f050007;
        public static final int throw1=0x7f050008;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
}
