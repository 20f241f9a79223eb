package com.melviria.hunter.bean;

/**
 * 车顾问信息，LoginUtil 以 JSON 存在 KEY_AGENT 下。
 * No caller reads any of its fields yet, so it carries none.
 */
public class AgentBean extends BaseEntity {
}
