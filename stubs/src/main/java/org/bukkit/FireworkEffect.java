// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

    public enum Type {
        BALL_LARGE
    }

    private final List<Color> colors;
    private final boolean flicker;
    private final Type type;

    private FireworkEffect(List<Color> colors, boolean flicker, Type type) {
        this.colors = colors;
        this.flicker = flicker;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();
        private boolean flicker;
        private Type type;

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Builds even with no colour and a null type; Bukkit refuses an effect without a colour
         * and defaults the type to BALL.
         */
        public FireworkEffect build() {
            return new FireworkEffect(colors, flicker, type);
        }
    }
}
