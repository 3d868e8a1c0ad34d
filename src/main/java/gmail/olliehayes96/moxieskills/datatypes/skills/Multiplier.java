package main.java.gmail.olliehayes96.moxieskills.datatypes.skills;

/**
 * A multiplier on one skill's experience for a receiver, with an expiry time in epoch
 * milliseconds.
 */
public class Multiplier {

	private SkillType skill;
	private Long expirydate;
	private Long duration;
	private Double multi;
	private String receiver;
	private Long globalid;

	/**
	 * Contructor for multiplier objects
	 * 
	 * @param skill:
	 *            Defines which skill is being affected by this multiplier.
	 * @param expirydate:
	 *            The expiry date of the multiplier, and if set, overrides
	 *            duration.
	 * @param duration:
	 *            The length of time the multiplier is valid fore, duration is
	 *            overidden by expirydate if set.
	 * @param quantifier:
	 *            The multiplative value of the effect.
	 * @param receiver:
	 *            The receiver of the multiplier.
	 */
	public Multiplier(SkillType skill, Long expirydate, Long duration, Double quantifier, String receiver,
			Long globalid) {
		this.skill = skill;
		this.multi = quantifier;
		this.receiver = receiver;
		// An explicit expiry date takes priority. Otherwise the expiry is counted from now, so a
		// duration of 3600000 gives an expiry one hour after construction. With both null, the
		// expiry stays null.
		if (expirydate != null) {
			this.expirydate = expirydate;
		} else if (duration != null) {
			this.expirydate = System.currentTimeMillis() + duration;
		}
		// The duration is kept even when an explicit expiry date overrides it.
		if (duration != null) {
			this.duration = duration;
		}

		this.globalid = globalid;
	}

	public SkillType getSkill() {
		return this.skill;
	}

	public String getSkillName() {
		return SkillType.getSkillName(this.skill);
	}

	public Double getQuantifier() {
		return this.multi;
	}

	public Long getGlobalId() {
		return this.globalid;
	}

	/**
	 * Null when no duration was given at construction.
	 */
	public Long getDuration() {
		if (this.duration != null) {
			return this.duration;
		} else {
			return null;
		}
	}

	public Long getExpiryDate() {
		return this.expirydate;
	}

	public String getReceiver() {
		return this.receiver;
	}

	public void setExpiryDate(Long expirydate) {
		this.expirydate = expirydate;
	}

	public void setQuantifier(Double multi) {
		this.multi = multi;
	}

	public void setSkill(SkillType skill) {
		this.skill = skill;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

}
