package net.brisator.toolidependency.usermanagement.password.model

import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

// Missing flags are treated as false.
fun User.mapToUserInfoModel(): UserInfoModel = UserInfoModel(
    userId,
    hasPassword ?: false,
    social ?: false)
