package q.rorbin.badgeview;

public final class R {
    public static final class string {


        /**
         * 应用名称
         */
        public static final int app_name = 0x7f100039;
    }
}
