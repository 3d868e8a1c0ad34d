/*
 * Base Bukkit event for skill experience, holding the player, the skill, the plugin, a cancelled
 * flag and the player's level in that skill. Subclasses call the protected constructor with
 * player, skill and plugin. The single static HandlerList is returned by both getHandlers and
 * getHandlerList.
 */
package main.java.gmail.olliehayes96.moxieskills.events.experience;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ExperienceEvent extends Event implements Cancellable {

    protected MoxieSkills plugin;
    protected boolean cancelled;
    protected SkillType skill;
    protected Player player;
    protected int skillLevel;
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    protected ExperienceEvent(Player player, SkillType skill, MoxieSkills plugin) {
        this.plugin = plugin;
        this.player = player;
        this.skill = skill;
        // The level is read once here by looking the player up by name, so later profile changes
        // or setPlayer calls do not update skillLevel.
        this.skillLevel = this.plugin.getPlayerHandler().getUser(Bukkit.getPlayer(player.getName())).getProfile().getSkillLvl(this.skill);
    }

    /**
     * Player associated with the event
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Player associated with the event
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Skill associated with the event
     */
    public SkillType getSkill() {
        return skill;
    }

    /**
     * Level of the associated skill
     */
    public int getSkillLevel() {
        return skillLevel;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
