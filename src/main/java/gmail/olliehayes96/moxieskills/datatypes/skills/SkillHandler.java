package main.java.gmail.olliehayes96.moxieskills.datatypes.skills;

import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

public class SkillHandler {

	private MoxieSkills plugin;
	private Map<SkillType, Skill> skills;

	public SkillHandler(MoxieSkills plugin) {

		this.plugin = plugin;
		this.skills = new HashMap<SkillType, Skill>();

	}

	/**
	 * Loads every type except ALL, each with its rewards, so getSkill(ALL), or any lookup before
	 * this runs, returns null.
	 * Calling it again replaces the existing entries.
	 */
	public void loadSkills() {

		for (SkillType type : SkillType.values()) {
			if (!type.equals(SkillType.ALL)) {
				skills.put(type, new Skill(type, plugin));
				skills.get(type).loadRewards();
			}
		}
	}

	public Skill getSkill(SkillType type) {
		return skills.get(type);
	}

}
