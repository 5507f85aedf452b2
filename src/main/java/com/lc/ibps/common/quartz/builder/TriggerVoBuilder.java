/*
 * Copies a Quartz trigger and the state passed with it into a TriggerVo.
 */
package com.lc.ibps.common.quartz.builder;

import com.lc.ibps.common.quartz.vo.TriggerVo;

import org.quartz.Trigger;

/**
 * <pre>
 * 描述：定时计划触发器 VO 构建器
 * </pre>
 */
public class TriggerVoBuilder {

	public static TriggerVo build(Trigger trigger, Trigger.TriggerState state, String group) {
		TriggerVo vo = new TriggerVo();
		vo.setTrigName(trigger.getKey().getName());
		// Group comes from the argument, not from the trigger's key.
		vo.setGroup(group);
		vo.setJobName(trigger.getJobKey().getName());
		vo.setDescription(trigger.getDescription());
		// A null state stays null; otherwise the enum constant name, such as NORMAL or PAUSED, is
		// stored.
		vo.setState(state == null ? null : state.name());
		vo.setNextFireTime(trigger.getNextFireTime());
		vo.setPrevFireTime(trigger.getPreviousFireTime());
		return vo;
	}
}
