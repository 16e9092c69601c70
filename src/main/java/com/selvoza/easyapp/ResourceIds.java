/*
 * Holds fixed integer identifiers grouped by kind into nested classes, so callers refer to them by
 * name, such as ResourceIds.Color.red or ResourceIds.Id.title. Nearly every field is a
 * compile-time constant, so javac copies its value into each class that reads it, and changing a
 * value means recompiling those readers. Style.CustomDialog and Styleable.RemoteImageView are set
 * in static blocks instead and are read at run time. The same name can appear in more than one
 * group with a different value.
 */
package com.selvoza.easyapp;

public final class ResourceIds {

    /**
     * The single attribute id. Its number is written out again as the only element of
     * Styleable.RemoteImageView, so a change here has to be repeated there by hand.
     */
    public static final class Attr {
        public static final int default_src = 2130772097;
    }

    /**
     * Entries are listed by name, not by value, so neighbouring lines do not hold neighbouring
     * numbers; always look a value up by its field name.
     */
    public static final class Color {
        public static final int aliceblue = 2131296326;
        public static final int antiquewhite = 2131296315;
        public static final int aqua = 2131296423;
        public static final int aquagreen = 2131296346;
        public static final int aquamarine = 2131296389;
        public static final int azure = 2131296324;
        public static final int bamboogreen = 2131296393;
        public static final int beige = 2131296320;
        public static final int bisque = 2131296293;
        public static final int black = 2131296438;
        public static final int blanchedalmond = 2131296291;
        public static final int blue = 2131296434;
        public static final int blueviolet = 2131296382;
        public static final int brown = 2131296369;
        public static final int burlywood = 2131296336;
        public static final int cadetblue = 2131296403;
        public static final int chartreuse = 2131296390;
        /**
         * Names here are kept exactly as spelled, such as the chinise group and chinsered, and a
         * caller has to use these exact spellings or the code will not compile.
         */
        public static final int chinisedaiblue = 2131296412;
        public static final int chinisedarkblue = 2131296405;
        public static final int chiniseindigo = 2131296422;
        public static final int chiniselicolor = 2131296396;
        public static final int chiniselightgreen = 2131296370;
        public static final int chiniselightred = 2131296332;
        public static final int chinisetan = 2131296359;
        public static final int chinisewan = 2131296367;
        public static final int chinsered = 2131296353;
        public static final int chocolate = 2131296349;
        public static final int cochineal = 2131296372;
        public static final int coral = 2131296303;
        public static final int cornflowerblue = 2131296402;
        public static final int cornsilk = 2131296287;
        public static final int crimson = 2131296339;
        public static final int crowcyan = 2131296409;
        public static final int cyan = 2131296424;
        public static final int darkblue = 2131296436;
        public static final int darkcyan = 2131296430;
        public static final int darkgoldenrod = 2131296358;
        public static final int darkgray = 2131296366;
        public static final int darkgreen = 2131296433;
        public static final int darkivory = 2131296331;
        public static final int darkkhaki = 2131296355;
        public static final int darkmagenta = 2131296380;
        public static final int darkolivegreen = 2131296404;
        public static final int darkorange = 2131296302;
        public static final int darkorchid = 2131296373;
        public static final int darkred = 2131296381;
        public static final int darksalmon = 2131296333;
        public static final int darkseagreen = 2131296378;
        public static final int darkslateblue = 2131296407;
        public static final int darkslategray = 2131296415;
        /**
         * darkslategray and darkslategrey are separate fields with different values, 2131296415
         * and 2131296416, so switching the spelling switches the id.
         */
        public static final int darkslategrey = 2131296416;
        public static final int darkturquoise = 2131296428;
        public static final int darkviolet = 2131296375;
        public static final int deeppink = 2131296308;
        public static final int deepskyblue = 2131296429;
        /**
         * For dimgrey only the grey spelling exists in this group, while gray and darkgray use the
         * gray spelling; the caller has to use whichever spelling is defined for each name.
         */
        public static final int dimgrey = 2131296400;
        public static final int dodgerblue = 2131296420;
        public static final int firebrick = 2131296360;
        public static final int firered = 2131296307;
        public static final int floralwhite = 2131296285;
        public static final int forestgreen = 2131296418;
        /**
         * Similar-looking pairs are distinct fields: fuchsia is 2131296309 while magenta is
         * 2131296310, and aqua is 2131296423 while cyan is 2131296424, so one cannot stand in for
         * the other by id.
         */
        public static final int fuchsia = 2131296309;
        public static final int gainsboro = 2131296338;
        public static final int ghostwhite = 2131296317;
        public static final int gold = 2131296297;
        public static final int goldenrod = 2131296341;
        public static final int gray = 2131296385;
        public static final int green = 2131296432;
        public static final int greenyellow = 2131296364;
        public static final int honeydew = 2131296325;
        public static final int hotpink = 2131296304;
        public static final int indianred = 2131296351;
        public static final int ivory = 2131296281;
        public static final int khaki = 2131296327;
        public static final int lavender = 2131296334;
        public static final int lavenderblush = 2131296289;
        public static final int lawngreen = 2131296391;
        public static final int lemonchiffon = 2131296286;
        public static final int lightblue = 2131296365;
        public static final int lightcoral = 2131296328;
        public static final int lightcyan = 2131296335;
        public static final int lightgoldenrodyellow = 2131296313;
        public static final int lightgray = 2131296347;
        public static final int lightgreen = 2131296377;
        public static final int lightolive = 2131296345;
        public static final int lightpink = 2131296299;
        public static final int lightsalmon = 2131296301;
        public static final int lightseagreen = 2131296419;
        public static final int lightskyblue = 2131296383;
        public static final int lightslategray = 2131296394;
        /**
         * As with the dark pair, lightslategray and lightslategrey differ by one: 2131296394 and
         * 2131296395.
         */
        public static final int lightslategrey = 2131296395;
        public static final int lightsteelblue = 2131296362;
        public static final int lighttan = 2131296368;
        public static final int lightyellow = 2131296282;
        public static final int lime = 2131296426;
        public static final int limegreen = 2131296414;
        public static final int linen = 2131296314;
        public static final int magenta = 2131296310;
        public static final int maroon = 2131296388;
        public static final int mediumaquamarine = 2131296401;
        public static final int mediumblue = 2131296435;
        public static final int mediumorchid = 2131296357;
        public static final int mediumpurple = 2131296376;
        public static final int mediumseagreen = 2131296413;
        public static final int mediumslateblue = 2131296392;
        public static final int mediumspringgreen = 2131296427;
        public static final int mediumturquoise = 2131296406;
        public static final int mediumvioletred = 2131296352;
        public static final int midnightblue = 2131296421;
        public static final int mintcream = 2131296318;
        public static final int mistyrose = 2131296292;
        public static final int moccasin = 2131296294;
        public static final int moonwhite = 2131296343;
        public static final int navajowhite = 2131296295;
        public static final int navy = 2131296437;
        public static final int oldlace = 2131296312;
        public static final int olive = 2131296386;
        public static final int olivedrab = 2131296398;
        public static final int orange = 2131296300;
        public static final int orangered = 2131296306;
        public static final int orchid = 2131296342;
        public static final int palegoldenrod = 2131296329;
        public static final int palegreen = 2131296374;
        public static final int paleturquoise = 2131296363;
        public static final int palevioletred = 2131296340;
        public static final int papayawhip = 2131296290;
        public static final int pastelwhite = 2131296322;
        public static final int peachpuff = 2131296296;
        public static final int peru = 2131296350;
        public static final int pink = 2131296298;
        public static final int plum = 2131296337;
        public static final int powderblue = 2131296361;
        public static final int purple = 2131296387;
        public static final int red = 2131296311;
        public static final int rosybrown = 2131296356;
        public static final int royalblue = 2131296410;
        public static final int saddlebrown = 2131296379;
        public static final int salmon = 2131296316;
        public static final int sandybrown = 2131296323;
        public static final int seagreen = 2131296417;
        public static final int seashell = 2131296288;
        public static final int sienna = 2131296371;
        public static final int silver = 2131296354;
        public static final int skyblue = 2131296384;
        public static final int slateblue = 2131296399;
        public static final int slategray = 2131296397;
        public static final int snow = 2131296284;
        public static final int springgreen = 2131296425;
        public static final int steelblue = 2131296408;
        public static final int tan = 2131296348;
        public static final int teal = 2131296431;
        public static final int thistle = 2131296344;
        public static final int tomato = 2131296305;
        public static final int transparent = 2131296279;
        public static final int turquoise = 2131296411;
        public static final int violet = 2131296330;
        public static final int wheat = 2131296321;
        public static final int white = 2131296280;
        public static final int whitesmoke = 2131296319;
        public static final int yellow = 2131296283;
    }

    /**
     * Only two image ids are defined. Any name referenced as ResourceIds.Drawable2.x needs a
     * matching field here, otherwise callers fail to compile.
     */
    public static final class Drawable2 {
        public static final int icon_hint = 2130837850;
        public static final int icon_no_signal = 2130837852;
    }

    /**
     * Single dimension id, reached through the name height_default_head.
     */
    public static final class Dimen {
        public static final int height_default_head = 2131099686;
    }

    /**
     * Layout ids. ll_page_loading, ll_page_no_data and ll_page_no_network also exist in Id with
     * other numbers, for example 2130903192 here against 2131427881 there, so the enclosing class
     * decides which id a caller gets.
     */
    public static final class Layout {
        public static final int frag_base_head = 2130903121;
        public static final int frag_loading_base = 2130903129;
        public static final int frag_tips = 2130903153;
        public static final int ll_page_loading = 2130903192;
        public static final int ll_page_no_data = 2130903193;
        public static final int ll_page_no_network = 2130903194;
        public static final int page_state_view = 2130903201;
        public static final int part_head = 2130903204;
    }

    /**
     * tip_no_net is declared after tip_no_data yet holds the smaller value, 2131165331 against
     * 2131165332, so declaration order carries no meaning.
     */
    public static final class StringRes {
        public static final int empty = 2131165330;
        public static final int tip_no_data = 2131165332;
        public static final int tip_no_net = 2131165331;
    }

    /**
     * CustomDialog is a blank final set in the static block, so it is not a constant expression.
     * Readers load it at run time, it cannot be used as a switch case label, and the first access
     * runs this class's initializer.
     */
    public static final class Style {
        public static final int CustomDialog;

        static {
            CustomDialog = 2131230876;
        }
    }

    /**
     * RemoteImageView_default_src is the position of the default_src entry inside RemoteImageView;
     * the array has length one, so index 0 is its only valid slot.
     */
    public static final class Styleable {
        public static final int RemoteImageView_default_src = 0;
        public static final int[] RemoteImageView;

        static {
            // The length matches the single index constant above; adding another index constant
            // means growing this array and storing the new id at that index.
            final int[] attrs = new int[1];
            // Same number as Attr.default_src, but written out rather than referenced, so editing
            // one does not update the other.
            attrs[RemoteImageView_default_src] = 2130772097;
            RemoteImageView = attrs;
        }
    }

    /**
     * View ids, again ordered by name. Some names match Layout entries, such as ll_page_loading
     * and its two siblings, but they hold different numbers here.
     */
    public static final class Id {
        /**
         * base_head is a different number from Layout.frag_base_head and Layout.part_head, so a
         * view id cannot be passed where the related layout id is meant.
         */
        public static final int base_head = 2131427903;
        public static final int button1 = 2131427340;
        public static final int button2 = 2131427341;
        public static final int content = 2131427339;
        public static final int fl_center_custom = 2131427911;
        public static final int fl_center_parent = 2131427907;
        public static final int fl_headed_container = 2131427671;
        public static final int fl_left_parent = 2131427904;
        public static final int fl_right_parent = 2131427908;
        public static final int fl_tip_container = 2131427788;
        public static final int head_divider = 2131427670;
        public static final int iv_center = 2131427909;
        public static final int iv_left = 2131427905;
        public static final int iv_right = 2131427913;
        public static final int iv_tip_icon = 2131427790;
        /**
         * This ll_page_loading is 2131427881, not the 2130903192 held by Layout.ll_page_loading;
         * using the wrong group's field gives a valid int that refers to something else.
         */
        public static final int ll_page_loading = 2131427881;
        public static final int ll_page_no_data = 2131427883;
        public static final int ll_page_no_network = 2131427885;
        public static final int ll_tip_main = 2131427789;
        public static final int loading_base_container = 2131427706;
        public static final int message = 2131427338;
        public static final int pb_loading = 2131427792;
        public static final int title = 2131427337;
        public static final int tv_center = 2131427910;
        public static final int tv_head_tag = 2131427912;
        public static final int tv_left = 2131427906;
        public static final int tv_loading_hint = 2131427882;
        public static final int tv_no_data_hint = 2131427884;
        public static final int tv_no_network_hint = 2131427886;
        public static final int tv_right = 2131427914;
        /**
         * tv_tip_text ends the group; like every field here it is independent, so adding or
         * removing one affects only the callers that name it.
         */
        public static final int tv_tip_text = 2131427791;
    }
}
