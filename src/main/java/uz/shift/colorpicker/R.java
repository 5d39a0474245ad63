package uz.shift.colorpicker;

public final class R {
    public static final class attr {
        public static final int colors = 0x7f040064;
        public static final int orientation = 0x7f04013f;
        public static final int selectedColorIndex = 0x7f04016a;
    }

    public static final class id {
        public static final int horizontal = 0x7f090071;
        public static final int vertical = 0x7f09011e;
    }

    public static final class styleable {
        public static final int LineColorPicker_colors = 0x00000000;
        public static final int LineColorPicker_orientation = 0x00000001;
        public static final int LineColorPicker_selectedColorIndex = 0x00000002;
        public static final int[] LineColorPicker = {
                0x7f040064,
                0x7f04013f,
                0x7f04016a
        };
    }
}
