/*
 * Groups plain int constants for tailoring the program to handsets: device-type codes, rotate/flip
 * modes, soft-key type codes, font sizes, a manufacturer mask with manufacturer codes, and
 * per-model codes. The class has no state and no methods. Every value is a compile-time constant,
 * so Java inlines it into the classes that use it, and changing one means recompiling those
 * classes.
 */
package com.dralatec.pub;

public class Phone
{
    /**
     * Device-type codes carry a manufacturer value in the bits kept by DEVICE_MANUFACTURER_MASK.
     * For example, 67073 & 983040 gives 65536, which is DEVICE_MANUFACTURER_NOKIA, and 196769 &
     * 983040 gives 196608, which is DEVICE_MANUFACTURER_MOTO.
     */
    public static final int _DEVICE_TYPE_NS60v1          = 67073;
    public static final int _DEVICE_TYPE_NS60v2          = 67074;
    public static final int _DEVICE_TYPE_NS60v3          = 67075;

    public static final int _DEVICE_TYPE_NS40v1          = 66561;
    public static final int _DEVICE_TYPE_NS40v2          = 66562;
    public static final int _DEVICE_TYPE_NS40v3          = 66563;

    public static final int _DEVICE_TYPE_MOTOA1          = 196769;
    public static final int _DEVICE_TYPE_MOTOA3          = 196771;
    public static final int _DEVICE_TYPE_MOTOA4          = 196772;

    public static final int _DEVICE_TYPE_MOTOM1          = 196849;
    public static final int _DEVICE_TYPE_MOTOM3          = 196851;

    public static final int _DEVICE_TYPE_SEMidp1         = 135441;
    public static final int _DEVICE_TYPE_SEv0            = 131072;
    public static final int _DEVICE_TYPE_SEv7            = 131079;
    public static final int _DEVICE_TYPE_E108          = 319752;

    public static final int _DEVICE_TYPE_LG176           = 328054;
    public static final int _DEVICE_TYPE_LG240           = 328256;

    public static final int _DEVICE_TYPE_3X104           = 262404;
    public static final int _DEVICE_TYPE_3X110           = 262416;
    public static final int _DEVICE_TYPE_3XHI            = 262432;

    /**
     * These are three distinct modes numbered 0 to 2, so a single int can hold exactly one of
     * them.
     */
    public static final int ROTATE_FLIP_CANT               = 0;
    public static final int ROTATE_FLIP_NOKIA              = 1;
    public static final int ROTATE_FLIP_MIDP2              = 2;

    /**
     * Every soft-key type value is a whole multiple of 65536, so each lies inside
     * DEVICE_MANUFACTURER_MASK; 458752, for instance, is 7 times 65536.
     */
    public static final int _SOFT_KEY_TYPE_MOTO1         = 131072;
    public static final int _SOFT_KEY_TYPE_MOTO2         = 196608;
    public static final int _SOFT_KEY_TYPE_MOTO3         = 458752;
    public static final int _SOFT_KEY_TYPE_SHARP = 393216;
    public static final int _SOFT_KEY_TYPE_SE            = 65536;
    public static final int _SOFT_KEY_TYPE_E108          = 262144;
    public static final int _SOFT_KEY_TYPE_T628          = 327680;

    /**
     * Unlike the public constants around them, the font sizes have package access only, and they
     * grow in steps of 6: 18, 24, 30.
     */
    static final int _FONT_SIZE_SMALL = 18;
    static final int _FONT_SIZE_MEDIUM = 24;
    static final int _FONT_SIZE_LARGE = 30;


    /**
     * 983040 is 0xF0000, which keeps bits 16 to 19. The five manufacturer values below are 1 to 5
     * times 65536, so they fit inside it and leave the low 16 bits of a device type free.
     */
    public final static int DEVICE_MANUFACTURER_MASK            = 983040;

    public final static int DEVICE_MANUFACTURER_NOKIA           = 65536;
    public final static int DEVICE_MANUFACTURER_SE              = 131072;
    public final static int DEVICE_MANUFACTURER_MOTO            = 196608;
    public final static int DEVICE_MANUFACTURER_SAMSUNG         = 262144;
    public final static int DEVICE_MANUFACTURER_LG              = 327680;

    /**
     * Model codes don't follow the manufacturer layout: 7239184 & 983040 gives 917504, which
     * matches none of the DEVICE_MANUFACTURER values.
     */
    public final static int PT_N7610            = 7239184;
    public final static int PT_N7370            = 7238512;
    public final static int PT_N7260            = 7238240;
    public final static int PT_N7210            = 7238160;
    public final static int PT_N6230I          = 7234201;
    public final static int PT_N6101            = 7233793;
    public final static int PT_N5500             = 7230720;
    public final static int PT_N95              = 7209109;
    public final static int PT_N97              = 5111959;
    public final static int PT_N73              = 7209075;
    public final static int PT_E2                 = 6619138;
    public final static int PT_E6                 = 6619142;
    public final static int PT_E62                = 6619234;
    public final static int PT_C2               = 4421378;
    public final static int PT_E258             = 6619736;
    public final static int PT_E398             = 6620056;
    public final static int PT_E108             = 6619400;
    public final static int PT_E680 			= 6620800;





    public final static int PT_D508             = 6554888;
    public final static int PT_D608             = 6555144;
    public final static int PT_V600             = 7734784;
    public final static int PT_V8               = 7733256;





    public final static int PT_L608            = 7079432;
    public final static int PT_L7               = 7077895;
    public final static int PT_L6               = 7077894;





    public final static int PT_C650            = 6489680;
    public final static int PT_S3650           = 5453392;
    public final static int PT_S5230            = 5460528;
    public final static int PT_S5230C          = 5460627;
    public final static int PT_S5520            = 5461280;
    public final static int PT_S700             = 7538432;
    public final static int PT_S802             = 7538690;
    public final static int PT_T628             = 7603752;
    public final static int PT_KG90N            = 7434494;
    public final static int PT_K300C            = 7013219;
    public final static int PT_K1               = 7012353;
    public final static int PT_K790             = 7014288;
    public final static int PT_K700C            = 7014243;
    public final static int PT_K506             = 7013638;
    public final static int PT_KG77             = 7434359;
    public final static int PT_I6320C          = 4809603;
    public final static int PT_B7702C          = 4355941;
    public final static int PT_F488             = 4588680;
    public final static int PT_ZN300            = 7996160;
    public final static int PT_N5800             = 5134336;
}
