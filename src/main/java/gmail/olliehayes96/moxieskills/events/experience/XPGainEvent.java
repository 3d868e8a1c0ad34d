package main.java.gmail.olliehayes96.moxieskills.events.experience;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.entity.Player;

public class XPGainEvent extends ExperienceEvent {

    private double xpGained;

    public XPGainEvent(Player player, SkillType skill, Double xpGained, MoxieSkills plugin) {
        super(player, skill, plugin);
        MoxiePlayer moxiePlayer = this.plugin.getPlayerHandler().getUser(player);
        /*
         * If there is a multiplier active, apply it to the xpGained
         */
        Double quantifier = 1.0;

        // Only the strongest unexpired multiplier for this skill applies, and multipliers never
        // stack. A multiplier whose expiry equals the current time counts as expired. The
        // quantifier starts at 1, so a multiplier below 1 never lowers the gain.
        for (Multiplier multiplier : moxiePlayer.getProfile().getMultipliers().values()) {
            if (!(multiplier.getExpiryDate() <= System.currentTimeMillis())) {
                if (multiplier.getSkill().equals(skill)) {
                    if (multiplier.getQuantifier() > quantifier) {
                        quantifier = multiplier.getQuantifier();
                    }
                }
            }
        }
        xpGained = xpGained * quantifier;

        // Fixed symbols so the rounded text always parses back as a double
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Rounds to at most two decimals. For example, 2.304 with a 1.5 multiplier gives 3.456,
        // stored as 3.46.
        this.xpGained = Double.valueOf(twoDForm.format(xpGained));
    }

    /**
     * Get the amount of EXP the event will reward the player
     */
    public double getXpGained() {
        return this.xpGained;
    }

    /**
     * Set the amount of EXP the event will reward the player
     */
    public void setXpGained(double xpGained) {
        // Stores the value as given, with no multiplier or rounding.
        this.xpGained = xpGained;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
