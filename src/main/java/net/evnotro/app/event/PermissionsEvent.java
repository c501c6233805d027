package net.evnotro.app.event;

/**
 * A permission group was asked for, with its result.
 */
public class PermissionsEvent {

    /**
     * One of the PermissionGroup arrays.
     */
    private String[] permission;

    private boolean success;

    public PermissionsEvent(String[] permission, boolean success) {
        this.permission = permission;
        this.success = success;
    }

    public String[] getPermission() {
        return permission;
    }

    public boolean isSuccess() {
        return success;
    }
}
