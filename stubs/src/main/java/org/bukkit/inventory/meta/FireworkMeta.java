// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta {

    private final List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void setPower(int power) {
        this.power = power;
    }

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }
}
