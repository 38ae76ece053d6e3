package com.kwai.allin.overseakanas;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2132017154;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name=2131820608;

        public static final int scheme_debug_logger_activity=2131820973;
        private string() {
        }
    }

    public static final class raw {
        public static final int in_ca=2131755008;

        public static final int out_ca=2131755009;

        public static final int root_ca=2131755010;

        private raw(){
        }
    }


    public static final class layout{
        public static final int view_page_info=2131493105;
        private layout(){}
    }

    public static final class id{
        public static final int kanas_debug_layout_page_info=2131296454;
        public static final int kanas_debug_tv_copy_page_info=2131296455;
        public static final int kanas_debug_tv_page_info=2131296456;

        private id(){}
    }

    public static final class drawable{

        public static final int shape_dialog_azeroth_sdk_upgrade=2131231031;
        private drawable(){}
    }
}
