package main.java.gmail.olliehayes96.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;
import org.junit.jupiter.api.Test;

import standin.HostBossBar;
import standin.HostEntity;
import standin.HostFirework;
import standin.HostPlayer;

/** XP gains with multipliers, level-ups and their rewards. */
class ExperienceTest extends ServerTest {

    void gain(HostPlayer player, SkillType skill, double xp) {
        plugin.getPlayerHandler().getUser(player).addXP(skill, xp);
    }

    /** Sets the Mining level, then gains exactly what the next level needs. */
    void reach(HostPlayer player, int level) {
        console("moxieadmin setlevel " + player.getName() + " Mining " + (level - 1));
        // Gaining exactly what xpToNextLevel reports raises the level by one, which the assertion
        // checks, so each reach runs the level-up path for just that level.
        gain(player, SkillType.MINING, profile(player).xpToNextLevel(SkillType.MINING, 0));
        assertEquals(level, level(player, "Mining"));
    }

    @Test
    void theStrongestLiveMultiplierAppliesAndTheBossBarShowsTheGain() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        console("moxieadmin givemultiplier Attack 1h Steve 2.0");
        console("moxieadmin givemultiplier Attack 1h Steve 3.0");
        // A 0s duration expires at once, so this 5.0 never applies.
        console("moxieadmin givemultiplier Attack 0s Steve 5.0");
        console("moxieadmin givemultiplier Mining 1h Steve 9.0");
        gain(steve, SkillType.ATTACK, 1.5);
        // 1.5 × 3.0 = 4.5: only the larger live Attack multiplier counts, not the product of both,
        // which would give 9.0, and not the Mining one.
        assertEquals(4.5, xp(steve, "Attack"), 1e-9);
        // The gain also shows a boss bar titled with the skill and current level and shown to
        // Steve.
        HostBossBar bar = server.bossBars.get(0);
        assertEquals("Attack (Level: 1)", ChatColor.stripColor(bar.getTitle()));
        assertEquals(0.22, bar.getProgress(), 1e-9);
        assertTrue(bar.getPlayers().contains(steve));
    }

    /**
     * With the boss bar off, each gain is a chat line until expmessage is toggled off, so of the
     * two gains only the first, +4.5, is reported.
     */
    @Test
    void withoutTheBossBarTheGainIsAChatMessageUnlessToggledOff() throws Exception {
        start("Defaults.UseBossBarForExp", false);
        HostPlayer steve = join("Steve");
        gain(steve, SkillType.MINING, 4.5);
        run(steve, "mox toggle expmessage false");
        gain(steve, SkillType.MINING, 1.0);
        assertEquals(1, plain(steve.messages).stream().filter(m -> m.endsWith("Mining XP")).count());
        assertTrue(steve.messages.contains(ChatColor.DARK_GRAY + "+4.5 Mining XP"), steve.messages.toString());
        assertTrue(server.bossBars.isEmpty());
    }

    @Test
    void aLevelUpKeepsTheLeftoverAndIsAnnouncedWithAFirework() throws Exception {
        // Constitution is off as a secondary skill, so Attack XP gives it none, as the last
        // assertion checks.
        start("Defaults.UseConstitutionAsSecondarySkill", false);
        HostPlayer steve = join("Steve");
        HostPlayer alex = join("Alex");
        // From level 1: 20 to level 2, then 20 and 40 more; 100 XP leaves 20 at level 4.
        gain(steve, SkillType.ATTACK, 100.0);
        assertEquals(4, level(steve, "Attack"));
        assertEquals(20.0, xp(steve, "Attack"), 1e-9);
        // Steve is told, and with broadcasting not turned off Alex sees it too.
        assertTrue(plain(steve.messages).contains("You gained 3 Attack level(s)!"));
        assertTrue(plain(alex.messages).contains("Steve gained 3 Attack level(s)!"));
        // The level-up firework is the only entity spawned: red, power 0, at Steve's location.
        HostEntity firework = server.world.entities.get(0);
        FireworkMeta meta = ((HostFirework) firework).getFireworkMeta();
        assertEquals(Color.RED, meta.getEffects().get(0).getColors().get(0));
        assertEquals(0, meta.getPower());
        assertEquals(steve.getLocation(), firework.getLocation());
        assertEquals(0.0, xp(steve, "Constitution"), 1e-9);
    }

    @Test
    void levelsStopAtTheSkillsMaxLevel() throws Exception {
        start("Defaults.BroadcastOnLevelUp", false);
        HostPlayer steve = join("Steve");
        HostPlayer alex = join("Alex");
        run(steve, "mox toggle firework false");
        // From 97 the cap of 99 allows only two more levels however much XP is added, and a second
        // huge gain leaves the level at 99.
        console("moxieadmin setlevel Steve Attack 97");
        gain(steve, SkillType.ATTACK, 1000000.0);
        assertEquals(99, level(steve, "Attack"));
        assertTrue(plain(steve.messages).contains("You gained 2 Attack level(s)!"));
        gain(steve, SkillType.ATTACK, 1000000.0);
        assertEquals(99, level(steve, "Attack"));
        // Broadcasting off keeps Alex's chat empty, and Steve's firework toggle being off means
        // nothing was spawned.
        assertTrue(alex.messages.isEmpty() && server.world.entities.isEmpty());
    }

    @Test
    void levelUpsPayMoneyAndTheirSingleAndRecurringRewards() throws Exception {
        Map<String, Object> xpReward = new LinkedHashMap<>(Map.of("Level", 7, "Type", "XP", "ID", "xp", "Amount", 30));
        // Mining gets single rewards 3 and 4 before start: 60 money at level 6 and 30 experience
        // points at level 7.
        setting("skills/Mining.yml", "Rewards.Single.3", Map.of("Level", 6, "Type", "MONEY", "ID", "money", "Amount", 60),
                "Rewards.Single.4", xpReward);
        start();
        HostPlayer steve = join("Steve");
        reach(steve, 5);
        assertEquals(50, steve.getTotalExperience(), "recurring XP at every 5th level");
        // Under Minecraft's costs of 7, 9, 11 and 13 points for the first four levels, 50 points
        // is level 4 with 10 over.
        assertEquals(4, steve.level, "the XP reward fills the bar");
        assertEquals(50.0, server.economy.getBalance("Steve"), 1e-9, "10 x 1.0 x level 5");
        reach(steve, 6);
        // Level 6 adds the single 60 and the level money 10 × 6 = 60.
        assertEquals(50.0 + 60 + 60, server.economy.getBalance("Steve"), 1e-9);
        reach(steve, 7);
        // The single XP reward at level 7 adds 30, so 50 + 30 = 80, which is level 6 with 8 over
        // (40 + 15 + 17 = 72).
        assertEquals(80, steve.getTotalExperience());
        assertEquals(6, steve.level);
        reach(steve, 10);
        // The diamond reward at level 10 was not set here, so it comes from the default Mining.yml
        // that setting copied.
        assertEquals(5, steve.inventory.getItem(0).getAmount());
        assertEquals(Material.DIAMOND, steve.inventory.getItem(0).getType());
        assertEquals(80, steve.getTotalExperience(), "a single reward holds back the recurring ones");
        reach(steve, 25);
        assertEquals(130, steve.getTotalExperience());
        // At 10 × level, 70 and 100 are levels 7 and 10, and the two 250 terms are what level 25
        // adds.
        assertEquals(170.0 + 70 + 100 + 250 + 250, server.economy.getBalance("Steve"), 1e-9);
        reach(steve, 50);
        assertEquals(2.0, profile(steve).getMultipliers().get(0).getQuantifier(), 1e-9, "the command reward ran");
        // Total experience stays 130 from level 25 to level 50.
        assertEquals(130, steve.getTotalExperience());
        List<String> said = plain(steve.messages);
        assertTrue(said.contains("You have been rewarded 5.0 diamond for reaching Mining level 10!"), said.toString());
    }
}
