/*
 * Lists the skills the plugin tracks, plus ALL, and converts between these constants and text. ALL
 * has no Skill settings, and both SkillHandler and the skill menu skip it. getSkill parses a name
 * without regard to case, getSkillName gives the capitalised form used for the skills/<Name>.yml
 * files, and isCombatSkill marks the five fighting skills.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.skills;

public enum SkillType {

	/**
	 * Declaration order drives values() and so the slot order in the skill menu.
	 */
	ATTACK, STRENGTH, DEFENCE, ARCHERY, CONSTITUTION, CRAFTING, SMELTING, MINING, WOODCUTTING, FISHING, ENCHANTING, AGILITY, SWIMMING, COOKING, HERBLORE, HORSEMANSHIP, ALL;

	/**
	 * Takes a String and return the equivlent SkillType
	 * 
	 * @param skill
	 * @return SkillType
	 */
	public static SkillType getSkill(String skill) {
		// Matching ignores case, so "MINING" and "Mining" both give MINING. An unrecognised name
		// returns null, and a null argument throws NullPointerException at this first comparison.
		if (skill.equalsIgnoreCase("attack")) {
			return ATTACK;
		} else if (skill.equalsIgnoreCase("strength")) {
			return STRENGTH;
		} else if (skill.equalsIgnoreCase("defence")) {
			return DEFENCE;
		} else if (skill.equalsIgnoreCase("archery")) {
			return ARCHERY;
		} else if (skill.equalsIgnoreCase("constitution")) {
			return CONSTITUTION;
		} else if (skill.equalsIgnoreCase("crafting")) {
			return CRAFTING;
		} else if (skill.equalsIgnoreCase("smelting")) {
			return SMELTING;
		} else if (skill.equalsIgnoreCase("mining")) {
			return MINING;
		} else if (skill.equalsIgnoreCase("woodcutting")) {
			return WOODCUTTING;
		} else if (skill.equalsIgnoreCase("fishing")) {
			return FISHING;
		} else if (skill.equalsIgnoreCase("enchanting")) {
			return ENCHANTING;
		} else if (skill.equalsIgnoreCase("agility")) {
			return AGILITY;
		} else if (skill.equalsIgnoreCase("swimming")) {
			return SWIMMING;
		} else if (skill.equalsIgnoreCase("cooking")) {
			return COOKING;
		} else if (skill.equalsIgnoreCase("herblore")) {
			return HERBLORE;
		} else if (skill.equalsIgnoreCase("horsemanship")) {
			return HORSEMANSHIP;
		} else if (skill.equalsIgnoreCase("all")) {
			return ALL;
		} else {
			return null;
		}
	}

	public static String getSkillName(SkillType skill) {
		// Switching on a null SkillType throws NullPointerException; no current constant reaches
		// the default branch.
		switch (skill) {
		case ATTACK:
			return "Attack";
		case STRENGTH:
			return "Strength";
		case DEFENCE:
			return "Defence";
		case ARCHERY:
			return "Archery";
		case CONSTITUTION:
			return "Constitution";
		case CRAFTING:
			return "Crafting";
		case SMELTING:
			return "Smelting";
		case MINING:
			return "Mining";
		case WOODCUTTING:
			return "Woodcutting";
		case FISHING:
			return "Fishing";
		case ENCHANTING:
			return "Enchanting";
		case AGILITY:
			return "Agility";
		case SWIMMING:
			return "Swimming";
		case COOKING:
			return "Cooking";
		case HERBLORE:
			return "Herblore";
		case ALL:
			return "All";
		case HORSEMANSHIP:
			return "Horsemanship";
		default:
			return null;
		}
	}

	/**
	 * Used as convience method for checking where certain skills are combat
	 * based.
	 * 
	 * @param skill
	 *            The SkillType to be checked.
	 * @return Boolean true or false.
	 */
	public static Boolean isCombatSkill(SkillType skill) {
		// Only ATTACK, STRENGTH, DEFENCE, ARCHERY and CONSTITUTION return true; ALL and the rest
		// return false, and a null argument throws NullPointerException.
		switch (skill) {
		case ATTACK:
			return true;
		case STRENGTH:
			return true;
		case DEFENCE:
			return true;
		case ARCHERY:
			return true;
		case CONSTITUTION:
			return true;
		default:
			return false;
		}
	}

}
