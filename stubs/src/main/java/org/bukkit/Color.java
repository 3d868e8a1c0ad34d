// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit;

public final class Color {
    public static final Color WHITE = fromRGB(0xFF, 0xFF, 0xFF);
    public static final Color SILVER = fromRGB(0xC0, 0xC0, 0xC0);
    public static final Color BLACK = fromRGB(0, 0, 0);
    public static final Color RED = fromRGB(0xFF, 0, 0);
    public static final Color MAROON = fromRGB(0x80, 0, 0);
    public static final Color YELLOW = fromRGB(0xFF, 0xFF, 0);
    public static final Color GREEN = fromRGB(0, 0x80, 0);
    public static final Color TEAL = fromRGB(0, 0x80, 0x80);
    public static final Color BLUE = fromRGB(0, 0, 0xFF);
    public static final Color FUCHSIA = fromRGB(0xFF, 0, 0xFF);
    public static final Color PURPLE = fromRGB(0x80, 0, 0x80);
    public static final Color ORANGE = fromRGB(0xFF, 0xA5, 0);

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        // Accepts any int, where Bukkit throws IllegalArgumentException for a channel outside 0 to
        // 255.
        return new Color(red, green, blue);
    }

    /** The average of this colour and the given ones. */
    public Color mixColors(Color... colors) {
        int r = red;
        int g = green;
        int b = blue;
        for (Color color : colors) {
            r += color.red;
            g += color.green;
            b += color.blue;
        }
        int n = colors.length + 1;
        // This is a plain integer average (white and black give 0x7F per channel); Bukkit also
        // rescales the result by the average brightest channel.
        return new Color(r / n, g / n, b / n);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green && ((Color) o).blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    public String toString() {
        return "Color:[rgb0x" + Integer.toHexString(hashCode()).toUpperCase() + "]";
    }
}
