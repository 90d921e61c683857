/*
 * Holds one pending password change: the users to update, the new password, and the date that the
 * recovery pool checks an ID's day suffix against and uses to purge old entries.
 */
package tasks.sigesnet.recoverpassword;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.transferobjects.IMUser;

public class PasswordRecoveryAction {

    private final Date date;
    private String newPassword = null;
    private List<IMUser> usersToChangePassword = new ArrayList<IMUser>();

    public PasswordRecoveryAction(List<IMUser> usersToChangePassword,
            String newPassword, Date date) {
        // The caller's list is kept as given and replaces the empty default, so later changes to
        // it show through the getter.
        this.usersToChangePassword = usersToChangePassword;
        this.newPassword = newPassword;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public List<IMUser> getUsersToChangePassword() {
        return usersToChangePassword;
    }
}
