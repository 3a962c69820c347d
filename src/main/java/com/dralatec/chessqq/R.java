package com.dralatec.chessqq;

/**
 * 应用资源配置类
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int GCanvas=0x7f060000;
    }
    public static final class layout {
    	/** 主页面 */
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bgm_failure=0x7f040000;
        public static final int bgm_firstpj=0x7f040001;
        public static final int bgm_game=0x7f040002;
        public static final int bgm_splash=0x7f040003;
        public static final int bgm_win=0x7f040004;
        public static final int se_bomb=0x7f040005;
        public static final int se_btn=0x7f040006;
        public static final int se_eat=0x7f040007;
        public static final int se_func=0x7f040008;
        public static final int se_jiang=0x7f040009;
        public static final int se_move=0x7f04000a;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
