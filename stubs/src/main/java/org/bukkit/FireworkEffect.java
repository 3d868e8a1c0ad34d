// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final List<Color> colors;
    private final Type type;

    private FireworkEffect(List<Color> colors, Type type) {
        this.colors = colors;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Color> getColors() {
        return colors;
    }

    public Type getType() {
        return type;
    }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<Color>();
        private Type type = Type.BALL;

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder with(Type effectType) {
            type = effectType;
            return this;
        }

        public FireworkEffect build() {
            // Builds with no colours, where Bukkit throws IllegalStateException.
            return new FireworkEffect(new ArrayList<Color>(colors), type);
        }
    }
}
