/*
 * Checks how much XP each skill's listener grants by firing Bukkit events through the server's
 * plugin manager for one player, Steve, and then reading his XP and levels. Helpers build the
 * events the way the server would: the held item sits in slot 0 of Steve's inventory, kills name
 * Steve as killer and as the damager of the last hit, and inventory clicks target a result slot.
 * Each test pairs cases that should count with near misses, such as the wrong tool, an unlisted
 * mob, a cancelled event or a fatal hit. Every expected total therefore comes from the counted
 * cases only.
 */
package main.java.gmail.olliehayes96.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.HostBlock;
import standin.HostEntity;
import standin.HostInventory;
import standin.HostPlayer;

/** XP from play: each skill's listener, fed the events the server delivers. */
class SkillXpTest extends ServerTest {

    /**
     * Set by startWithSteve; every test calls it first so the plugin and player exist before any
     * event fires.
     */
    HostPlayer steve;

    void startWithSteve() throws Exception {
        start();
        steve = join("Steve");
    }

    void call(Event event) {
        server.pluginManager.callEvent(event);
    }

    void hold(Material material) {
        // Slot 0 is the item the listeners treat as held; null empties it for a bare hand.
        steve.inventory.setItem(0, material == null ? null : new ItemStack(material, 1));
    }

    void kill(EntityType type, DamageCause cause) {
        HostEntity mob = spawn(type);
        // Both killer and the last damage cause name Steve, the cause passed in decides melee or
        // projectile, and the death drops nothing.
        mob.killer = steve;
        mob.lastDamageCause = new EntityDamageByEntityEvent(steve, mob, cause, 5);
        call(new EntityDeathEvent(mob, new ArrayList<ItemStack>()));
    }

    void breakBlock(Material type) {
        call(new BlockBreakEvent(new HostBlock(type, 0), steve));
    }

    /** Clicks a result slot with an empty cursor, or with the given item on it. */
    void clickResult(InventoryType type, Material result, int amount, boolean shift, Material... cursor) {
        // An empty cursor is AIR with amount 0; otherwise it holds one item of the first cursor
        // material.
        call(new InventoryClickEvent(steve, new HostInventory(3, type, "x"), SlotType.RESULT,
                new ItemStack(result, amount), new ItemStack(cursor.length == 0 ? Material.AIR : cursor[0], cursor.length), shift));
    }

    /** Fires an event that another plugin has already cancelled. */
    void callCancelled(Cancellable event) {
        // Cancelled before dispatch, so listeners see it as cancelled; every use expects no XP
        // from it.
        event.setCancelled(true);
        call((Event) event);
    }

    @Test
    void agilityCountsTheBlocksOfASurvivedFall() throws Exception {
        startWithSteve();
        // Only this first fall is survived; the second does 3 damage at 3 health and gives
        // nothing, so the 4.37 blocks alone yield the 8.8 XP.
        steve.fallDistance = 4.37f;
        call(new EntityDamageEvent(steve, DamageCause.FALL, 3));
        steve.health = 3;
        call(new EntityDamageEvent(steve, DamageCause.FALL, 3));
        assertEquals(8.8, xp(steve, "Agility"), 1e-9);
    }

    @Test
    void swimmingCountsSurvivedDrowningDamage() throws Exception {
        startWithSteve();
        // The first hit of 2 leaves Steve alive and gives 6 XP; the second at 1 health is fatal
        // and gives none, and drowning adds nothing to Agility.
        call(new EntityDamageEvent(steve, DamageCause.DROWNING, 2));
        steve.health = 1;
        call(new EntityDamageEvent(steve, DamageCause.DROWNING, 2));
        assertEquals(6.0, xp(steve, "Swimming"), 1e-9);
        assertEquals(0.0, xp(steve, "Agility"), 1e-9);
    }

    @Test
    void attackAndDefenceCountKillsWithAListedToolOfListedMobs() throws Exception {
        startWithSteve();
        hold(Material.DIAMOND_SWORD);
        // Only this first kill counts for Attack: the horse is not a listed mob, the pickaxe is
        // not a listed tool, and the last kill comes after the attack permission is denied.
        kill(EntityType.ZOMBIE, DamageCause.ENTITY_ATTACK);
        kill(EntityType.HORSE, DamageCause.ENTITY_ATTACK);
        hold(Material.DIAMOND_PICKAXE);
        kill(EntityType.ZOMBIE, DamageCause.ENTITY_ATTACK);
        hold(Material.DIAMOND_SWORD);
        steve.setPermission("moxieskills.attack.skill", false);
        kill(EntityType.ZOMBIE, DamageCause.ENTITY_ATTACK);
        // Each Constitution share of 10 is kept as 3.33, which is why three shares total 9.99 and
        // not 10.
        assertEquals(10.0, xp(steve, "Attack"), 1e-9);
        // Defence has no permission taken away: its second 10 XP reaches level 2 with none left over.
        assertEquals(2, level(steve, "Defence"));
        assertEquals(0.0, xp(steve, "Defence"), 1e-9);
        // A third of each combat gain goes to Constitution: 10/3 from Attack, twice 10/3 from Defence.
        assertEquals(9.99, xp(steve, "Constitution"), 1e-9);
    }

    @Test
    void defenceCountsHitsTakenWhileBlocking() throws Exception {
        startWithSteve();
        HostEntity zombie = spawn(EntityType.ZOMBIE);
        // Not blocking, so this hit gives nothing; the blocked hit of 2 damage after it gives the
        // 2 XP.
        call(new EntityDamageByEntityEvent(zombie, steve, DamageCause.ENTITY_ATTACK, 2));
        steve.blocking = true;
        call(new EntityDamageByEntityEvent(zombie, steve, DamageCause.ENTITY_ATTACK, 2));
        assertEquals(2.0, xp(steve, "Defence"), 1e-9);
    }

    @Test
    void strengthCountsKillsWithAnAxe() throws Exception {
        startWithSteve();
        hold(Material.IRON_AXE);
        // The axe kill gives 12; the sword kill of a spider adds no Strength.
        kill(EntityType.SKELETON, DamageCause.ENTITY_ATTACK);
        hold(Material.DIAMOND_SWORD);
        kill(EntityType.SPIDER, DamageCause.ENTITY_ATTACK);
        assertEquals(12.0, xp(steve, "Strength"), 1e-9);
    }

    @Test
    void archeryCountsProjectileKillsWithABow() throws Exception {
        startWithSteve();
        hold(Material.BOW);
        // Same bow for both kills: only the projectile kill counts, for 10.
        kill(EntityType.ZOMBIE, DamageCause.PROJECTILE);
        kill(EntityType.ZOMBIE, DamageCause.ENTITY_ATTACK);
        assertEquals(10.0, xp(steve, "Archery"), 1e-9);
    }

    @Test
    void constitutionCountsTamingListedAnimals() throws Exception {
        startWithSteve();
        // The level-up keeps the XP above its threshold, leaving 5 at level 2.
        call(new EntityTameEvent(spawn(EntityType.WOLF), steve));
        call(new EntityTameEvent(spawn(EntityType.PIG), steve));
        assertEquals(2, level(steve, "Constitution"));
        assertEquals(5.0, xp(steve, "Constitution"), 1e-9);
    }

    @Test
    void cookingSmeltingAndCraftingCountResultsTakenByClickAndShiftClick() throws Exception {
        // Custom XPValues for three item ids, used by the shift-click checks further down.
        setting("skills/Cooking.yml", "XPValues.297", 4.0);
        setting("skills/Smelting.yml", "XPValues.280", 1.5);
        setting("skills/Crafting.yml", "XPValues.296", 3.0);
        startWithSteve();
        // A furnace result of 2 cooked beef gives 10 Cooking; the same result at a workbench and
        // the fuel-slot click give none.
        clickResult(InventoryType.FURNACE, Material.COOKED_BEEF, 2, false);
        clickResult(InventoryType.WORKBENCH, Material.COOKED_BEEF, 2, false);
        call(new InventoryClickEvent(steve, new HostInventory(3, InventoryType.FURNACE, "x"), SlotType.FUEL,
                new ItemStack(Material.COOKED_BEEF, 2), null, false));
        assertEquals(10.0, xp(steve, "Cooking"), 1e-9);
        // 3 iron ingots from a furnace give 15 Smelting, and 4 sticks from the crafting grid give
        // 2 Crafting.
        clickResult(InventoryType.FURNACE, Material.IRON_INGOT, 3, false);
        assertEquals(15.0, xp(steve, "Smelting"), 1e-9);
        clickResult(InventoryType.CRAFTING, Material.STICK, 4, false);
        assertEquals(2.0, xp(steve, "Crafting"), 1e-9);
        // A different item on the cursor keeps the result from being taken.
        clickResult(InventoryType.FURNACE, Material.COOKED_BEEF, 2, false, Material.BREAD);
        clickResult(InventoryType.FURNACE, Material.IRON_INGOT, 3, false, Material.BREAD);
        clickResult(InventoryType.CRAFTING, Material.STICK, 4, false, Material.BREAD);
        assertEquals(10.0, xp(steve, "Cooking"), 1e-9);
        assertEquals(15.0, xp(steve, "Smelting"), 1e-9);
        assertEquals(2.0, xp(steve, "Crafting"), 1e-9);

        // A shift-click is counted a tick later, from the items it moved; here values keyed by item id.
        steve.inventory.setItem(5, new ItemStack(Material.BREAD, 1));
        // Only items added after the click count, so the bread already in slot 5 is ignored: 2
        // bread at 4.0 give 8 Cooking, 2 sticks at 1.5 give 3 Smelting, 1 wheat at 3.0 gives 3
        // Crafting.
        clickResult(InventoryType.FURNACE, Material.BREAD, 2, true);
        clickResult(InventoryType.FURNACE, Material.STICK, 2, true);
        clickResult(InventoryType.WORKBENCH, Material.WHEAT, 1, true);
        // Puts the moved items in place before the tick that counts them.
        steve.inventory.addItem(new ItemStack(Material.BREAD, 2), new ItemStack(Material.STICK, 2), new ItemStack(Material.WHEAT, 1));
        server.tick();
        assertEquals(10.0 + 8.0, xp(steve, "Cooking"), 1e-9);
        assertEquals(15.0 + 3.0, xp(steve, "Smelting"), 1e-9);
        assertEquals(2.0 + 3.0, xp(steve, "Crafting"), 1e-9);
    }

    @Test
    void enchantingAddsEachListedEnchantment() throws Exception {
        startWithSteve();
        Map<Enchantment, Integer> enchants = new HashMap<>();
        enchants.put(Enchantment.DIG_SPEED, 3);
        enchants.put(Enchantment.DURABILITY, 9);
        // Both enchantments are listed and together give 15 XP.
        call(new EnchantItemEvent(steve, new ItemStack(Material.DIAMOND_PICKAXE, 1), enchants));
        assertEquals(15.0, xp(steve, "Enchanting"), 1e-9);
    }

    @Test
    void fishingCountsEmptyReelsAndCatches() throws Exception {
        startWithSteve();
        // The three fishing states together give 11 XP.
        call(new PlayerFishEvent(steve, null, PlayerFishEvent.State.FISHING));
        call(new PlayerFishEvent(steve, null, PlayerFishEvent.State.FAILED_ATTEMPT));
        call(new PlayerFishEvent(steve, null, PlayerFishEvent.State.CAUGHT_FISH));
        assertEquals(11.0, xp(steve, "Fishing"), 1e-9);
    }

    @Test
    void herbloreCountsCropsBrokenAndPlantedWithAHoe() throws Exception {
        startWithSteve();
        hold(Material.IRON_HOE);
        // Counted are this crop broken and the carrot planted with the hoe, 6 XP in all; the
        // cancelled place and break and the bare-handed break give nothing.
        breakBlock(Material.CROPS);
        call(new BlockPlaceEvent(new HostBlock(Material.CARROT, 0), steve));
        callCancelled(new BlockPlaceEvent(new HostBlock(Material.CARROT, 0), steve));
        callCancelled(new BlockBreakEvent(new HostBlock(Material.CROPS, 0), steve));
        hold(null);
        breakBlock(Material.CROPS);
        assertEquals(6.0, xp(steve, "Herblore"), 1e-9);
    }

    @Test
    void horsemanshipCountsBlocksRiddenOnAHorse() throws Exception {
        startWithSteve();
        // The move covers 5 blocks, the hypotenuse of 3 and 4; it counts only with a horse as
        // vehicle, for 2.5 XP, and not on foot or on a pig.
        PlayerMoveEvent move = new PlayerMoveEvent(steve, new Location(server.world, 0, 64, 0), new Location(server.world, 3, 64, 4));
        call(move);
        steve.vehicle = spawn(EntityType.PIG);
        call(move);
        steve.vehicle = spawn(EntityType.HORSE);
        call(move);
        assertEquals(2.5, xp(steve, "Horsemanship"), 1e-9);
    }

    @Test
    void miningAndWoodcuttingCountListedBlocksBrokenWithTheirTools() throws Exception {
        startWithSteve();
        // Pickaxe on iron ore gives 10 Mining; dirt and a log broken with the pickaxe give none.
        hold(Material.DIAMOND_PICKAXE);
        breakBlock(Material.IRON_ORE);
        breakBlock(Material.DIRT);
        breakBlock(Material.LOG);
        hold(Material.IRON_AXE);
        // Axe on a log gives 5 Woodcutting; iron ore broken with the axe and the cancelled log
        // break give nothing.
        breakBlock(Material.LOG);
        breakBlock(Material.IRON_ORE);
        callCancelled(new BlockBreakEvent(new HostBlock(Material.LOG, 0), steve));
        assertEquals(10.0, xp(steve, "Mining"), 1e-9);
        assertEquals(5.0, xp(steve, "Woodcutting"), 1e-9);
    }
}
