package com.timqi.collapsibletextview;

public final class R {

    private R() {}

    public static final class attr {
        private attr() {}
        public static final int collapsedLines=0x7f010116;
        public static final int collapsedText=0x7f010117;
        public static final int expandedText=0x7f010118;
        public static final int suffixColor=0x7f010115;
        public static final int suffixTrigger=0x7f010119;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] CollapsibleTextView=new int[]{0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118, 0x7f010119};

        public static final int CollapsibleTextView_collapsedLines = 1;

        public static final int CollapsibleTextView_collapsedText = 2;

        public static final int CollapsibleTextView_expandedText = 3;

        public static final int CollapsibleTextView_suffixColor = 0;

        public static final int CollapsibleTextView_suffixTrigger = 4;
    }
}
