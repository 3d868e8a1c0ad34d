package main.java.gmail.olliehayes96.moxieskills.events.experience;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.entity.Player;

/**
 * Carries the number of levels gained and the experience left over past the new level. The skill
 * level held by the parent is the one read when this event was built.
 */
public class LevelUpEvent extends ExperienceEvent {

    private int levels;
    private double xpremainder;

    public LevelUpEvent(Player player, SkillType skill, int levels, double xpremainder, XPGainEvent event, MoxieSkills plugin) {
        super(player, skill, plugin);
        setLevelsGained(levels);
        setExpRemainder(xpremainder);
    }

    /**
     * Amount of levels the player gained.
     */
    public void setLevelsGained(int lvlup) {
        this.levels = lvlup;
    }

    /**
     * Amount of levels the player gained.
     *
     * @return levels gained.
     */
    public int getLevelsGained() {
        return this.levels;
    }

    /**
     * Return the remaining Experience after this levelup.
     */
    public double getExpRemainder() {
        return this.xpremainder;
    }

    /**
     * Set the remaining Experience after this levelup.
     */
    public void setExpRemainder(double xpremainder) {
        this.xpremainder = xpremainder;
    }

    /**
     * Cancellation state lives in the inherited cancelled field, so this behaves the same as the
     * parent.
     */
    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
