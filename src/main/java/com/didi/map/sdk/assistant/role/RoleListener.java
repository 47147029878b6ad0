/*
 * The role-specific handler that RoleController selects; an implementation whose getRole returns
 * anything other than haitun or driver is never called, and when several match, the last one
 * loaded wins.
 */
package com.didi.map.sdk.assistant.role;

import com.didi.map.sdk.assistant.business.AssistantEvent;
import com.didi.map.sdk.assistant.business.AssistantMessage;

@com.didichuxing.foundation.spi.annotation.ServiceProvider
public interface RoleListener {
    /**
     * 获取角色 已在RoleController对角色进行筛选过滤
     */
    String getRole();

    void onRoleChanged(AssistantEvent event, AssistantMessage message);

    void reset();
}
