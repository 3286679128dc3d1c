package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int coordinatorLayoutStyle=0x7f04015d;

        public static int keylines=0x7f04026f;

        public static int layout_anchor=0x7f04027b;

        public static int layout_anchorGravity=0x7f04027c;

        public static int layout_behavior=0x7f04027d;

        public static int layout_dodgeInsetEdges=0x7f0402aa;

        public static int layout_insetEdge=0x7f0402b3;

        public static int layout_keyline=0x7f0402b4;

        public static int statusBarBackground=0x7f0403e1;
    }

    public static final class id {
        private id() {}

        public static int bottom=0x7f0a009f;

        public static int end=0x7f0a00e9;

        public static int left=0x7f0a012d;

        public static int none=0x7f0a0184;

        public static int right=0x7f0a01ba;

        public static int start=0x7f0a01f1;

        public static int top=0x7f0a0222;
    }

    public static final class style {
        private style() {}

        public static int Widget_Support_CoordinatorLayout=0x7f14048c;
    }

    public static final class styleable {
        private styleable() {}

        public static int CoordinatorLayout_Layout_android_layout_gravity=0x0;

        public static int CoordinatorLayout_Layout_layout_anchor=0x1;

        public static int CoordinatorLayout_Layout_layout_anchorGravity=0x2;

        public static int CoordinatorLayout_Layout_layout_behavior=0x3;

        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges=0x4;

        public static int CoordinatorLayout_Layout_layout_insetEdge=0x5;

        public static int CoordinatorLayout_Layout_layout_keyline=0x6;

        public static int[] CoordinatorLayout={
            0x7f04026f, 0x7f0403e1
        };

        public static int CoordinatorLayout_keylines=0x0;

        public static int CoordinatorLayout_statusBarBackground=0x1;

        public static int[] CoordinatorLayout_Layout={
            0x10100b3, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f0402aa,
            0x7f0402b3, 0x7f0402b4
        };
    }
}
