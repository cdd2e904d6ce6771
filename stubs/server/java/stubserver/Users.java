// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonObject;
import java.util.Iterator;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Sign-in, sign-up, verification, passwords and the user's own data (notes/endpoints.md, sections
 * 3.1 and 3.2). Codes go to the address's entry in State.sentCodes, as a mail or an SMS would.
 */
final class Users {

    private final State state;

    Users(State state) {
        this.state = state;
    }

    /**
     * POST mobile/user/login {username, password}. The answer is the flat TokenResult (not wrapped
     * in result). An unknown username is a 200 with status EMAIL_NOT_FOUND; a wrong password is a
     * 401 ApiError.
     */
    MockResponse login(Call call) {
        String username = call.requiredString("username");
        String password = call.requiredString("password");
        UserRecord user = state.userByUsername(username);
        if (user == null) {
            return Reply.status("EMAIL_NOT_FOUND", "No account uses " + username + ". Sign up to create one.");
        }
        if (!state.checkPassword(user, password)) {
            throw Reply.fail(401, "INVALID_CREDENTIALS", "The email, mobile number or password is wrong.");
        }
        return Reply.json(200, tokenResult(state.openSession(user)));
    }

    /**
     * POST mobile/user/v1/social-login {token, tokenType}: the flat TokenResult. The token must be
     * one that the sign-in stand-in handed out for that provider; the first sign-in of an address
     * that no account uses creates a verified account without a password.
     */
    MockResponse socialLogin(Call call) {
        String token = call.requiredString("token");
        State.SocialIdentity identity = state.socialTokens.get(token);
        if (identity == null || !identity.provider.equals(call.string("tokenType"))) {
            throw Reply.fail(401, "INVALID_TOKEN", "The sign-in with this provider could not be confirmed.");
        }
        UserRecord user = state.userByUsername(identity.email);
        if (user == null) {
            user = state.newUser(identity.firstName, identity.lastName);
            user.profile.email = identity.email;
            user.profile.isEmailVerified = true;
            user.profile.isSocial = true;
            user.profile.status = "ACTIVE";
            user.profile.registrationWay = identity.provider;
        }
        return Reply.json(200, tokenResult(state.openSession(user)));
    }

    /** POST auth/v1/checkEmailMobile {type: EMAIL|MOBILE, value}: OK when no account uses it. */
    MockResponse checkEmailMobile(Call call) {
        String type = call.requiredString("type");
        String value = call.requiredString("value");
        if (state.userByUsername(value) != null) {
            return Reply.status(type + "_ALREADY_EXISTS", "An account already uses " + value + ". Sign in instead.");
        }
        return Reply.status("OK", "");
    }

    /**
     * POST mobile/user/v2/createUser {firstName, lastName, password, mobile?, email?,
     * profileImgUrl?, referralCode?, FCMToken?}: an unverified account, signed in, with a code
     * sent to its address. The referral code is the body's, else one this device submitted.
     */
    MockResponse createUser(Call call) {
        String email = call.string("email");
        String mobile = call.string("mobile");
        String username = email != null && !email.isEmpty() ? email : mobile;
        if (username == null || username.isEmpty()) {
            throw Reply.badRequest("An email or a mobile number is required.");
        }
        if (state.userByUsername(username) != null) {
            return Reply.status("USER_ALREADY_EXISTS", "An account already uses " + username + ".");
        }
        UserRecord user = state.newUser(call.requiredString("firstName"), call.requiredString("lastName"));
        if (username.equals(email)) {
            user.profile.email = State.address(email);
            user.profile.registrationWay = "EMAIL";
        } else {
            user.profile.mobile = State.address(mobile);
            user.profile.registrationWay = "MOBILE";
        }
        user.profile.status = "UNVERIFIED";
        user.profile.profilePhoto = call.string("profileImgUrl");
        state.setPassword(user, call.requiredString("password"));
        String referralCode = call.string("referralCode");
        if (referralCode == null || referralCode.isEmpty()) {
            referralCode = state.deviceReferrals.remove(String.valueOf(call.header("deviceID")));
        }
        UserRecord referrer = referralCode == null ? null : state.userByReferralCode(referralCode);
        if (referrer != null) {
            user.referredBy = referrer.profile.id;
        }
        state.sendCode(user, username, "VERIFY");
        State.Session session = state.openSession(user);
        JsonObject result = new JsonObject();
        result.addProperty("protectionType", user.profile.registrationWay);
        result.addProperty("id", user.profile.id);
        result.addProperty("userType", user.profile.status);
        result.addProperty("access_token", session.accessToken);
        result.addProperty("token_type", "Bearer");
        result.addProperty("expires_in", String.valueOf(State.TOKEN_LIFETIME_SECONDS));
        result.addProperty("frozenDate", State.formatDate(state.now() + 14L * 24 * 60 * 60 * 1000));
        return Reply.ok(result);
    }

    /**
     * POST auth/v1/verifyAccount {type, code, username}: the code sent to that address (at
     * sign-up or on a change of email or mobile) verifies it. The answer carries a new token and,
     * the first time a referred user is verified, the referral's promotion.
     */
    MockResponse verifyAccount(Call call) {
        String type = call.requiredString("type");
        String username = call.requiredString("username");
        UserRecord user = addressOwner(call, username);
        if (!state.useCode(user, username, "VERIFY", call.requiredString("code"))) {
            return Reply.status("INVALID_CODE", "The code is wrong or has expired. Ask for a new one.");
        }
        if (type.equals("EMAIL")) {
            user.profile.isEmailVerified = true;
        } else {
            user.profile.isMobileVerified = true;
        }
        user.profile.status = "ACTIVE";
        State.Session session = state.openSession(user);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", session.accessToken);
        result.addProperty("expires_in", State.TOKEN_LIFETIME_SECONDS);
        result.addProperty("token_type", "Bearer");
        if (user.referredBy != null && !user.referralRewarded) {
            user.referralRewarded = true;
            result.add("promotion", promotion(user, "Referral reward", "REFERRAL"));
        }
        return Reply.ok(result);
    }

    /** POST auth/v1/resendVerifyCode {type, username}: a new code to that address. */
    MockResponse resendVerifyCode(Call call) {
        String username = call.requiredString("username");
        state.sendCode(addressOwner(call, username), username, "VERIFY");
        return Reply.ok(null);
    }

    /** POST auth/v1/forgotPassword {username}: a reset code to the account's address. */
    MockResponse forgotPassword(Call call) {
        String username = call.requiredString("username");
        UserRecord user = state.userByUsername(username);
        if (user == null) {
            return Reply.status("USER_NOT_FOUND", "No account uses " + username + ".");
        }
        state.sendCode(user, username, "RESET");
        return Reply.status("OK", "");
    }

    /** POST auth/v1/verifyForgotPasswordCode {username, code}: {resetPasswordToken}. */
    MockResponse verifyForgotPasswordCode(Call call) {
        String username = call.requiredString("username");
        UserRecord user = state.userByUsername(username);
        if (user == null || !state.useCode(user, username, "RESET", call.requiredString("code"))) {
            return Reply.status("INVALID_CODE", "The code is wrong or has expired. Ask for a new one.");
        }
        String token = state.randomToken(16);
        state.resetTokens.put(token, user.profile.id);
        JsonObject result = new JsonObject();
        result.addProperty("resetPasswordToken", token);
        return Reply.ok(result);
    }

    /**
     * POST auth/v1/resetPassword {userId (the email or mobile), newPassword, resetPasswordToken}:
     * the new password, and the account's sessions end.
     */
    MockResponse resetPassword(Call call) {
        UserRecord user = state.userByUsername(call.requiredString("userId"));
        String token = call.requiredString("resetPasswordToken");
        if (user == null || !user.profile.id.equals(state.resetTokens.get(token))) {
            throw Reply.fail(400, "INVALID_TOKEN", "This password reset has expired. Start again.");
        }
        state.resetTokens.remove(token);
        state.setPassword(user, call.requiredString("newPassword"));
        closeSessions(user);
        return Reply.status("OK", "");
    }

    /** POST auth/v1/createPassword {password, language}: a first password for a social account. */
    MockResponse createPassword(Call call) {
        UserRecord user = call.user();
        if (user.passwordHash != null) {
            throw Reply.fail(400, "PASSWORD_ALREADY_EXISTS", "This account already has a password.");
        }
        state.setPassword(user, call.requiredString("password"));
        return Reply.status("OK", "");
    }

    /**
     * POST auth/v1/changePassword {oldPassword, newPassword}: the other sessions end; the answer
     * carries the token of a new one.
     */
    MockResponse changePassword(Call call) {
        UserRecord user = call.user();
        if (!state.checkPassword(user, call.requiredString("oldPassword"))) {
            throw Reply.fail(400, "INVALID_PASSWORD", "The current password is wrong.");
        }
        state.setPassword(user, call.requiredString("newPassword"));
        closeSessions(user);
        State.Session session = state.openSession(user);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", session.accessToken);
        result.addProperty("token_type", "Bearer");
        result.addProperty("expires_in", String.valueOf(State.TOKEN_LIFETIME_SECONDS));
        return Reply.ok(result);
    }

    /**
     * POST mobile/promotions/submitReferral {code}: a signed-in user is referred at once; before
     * sign-up the code waits for the account that this device creates.
     */
    MockResponse submitReferral(Call call) {
        String code = call.requiredString("code");
        UserRecord referrer = state.userByReferralCode(code);
        UserRecord user = call.userOrNull();
        if (referrer == null || referrer == user) {
            return Reply.status("INVALID_REFERRAL_CODE", "This referral code is not valid.");
        }
        if (user == null) {
            state.deviceReferrals.put(String.valueOf(call.header("deviceID")), code);
        } else if (user.referredBy == null) {
            user.referredBy = referrer.profile.id;
        }
        return Reply.status("OK", "");
    }

    /** POST mobile/user/v4/userInfo (no body): {status, result: User}. */
    MockResponse userInfo(Call call) {
        return Reply.ok(call.user().profile);
    }

    /** GET mobile/user/settings: {status, result: {chatPreviewOn, showPhotosOn, language}}. */
    MockResponse settings(Call call) {
        return Reply.ok(call.user().settings);
    }

    /** The signed-in user (a profile change), else the account that uses the address (sign-up). */
    private UserRecord addressOwner(Call call, String username) {
        UserRecord user = call.userOrNull();
        if (user == null) {
            user = state.userByUsername(username);
        }
        if (user == null) {
            throw Reply.fail(400, "USER_NOT_FOUND", "No account uses " + username + ".");
        }
        return user;
    }

    private void closeSessions(UserRecord user) {
        for (Iterator<Map.Entry<String, State.Session>> it = state.sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().userId.equals(user.profile.id)) {
                it.remove();
            }
        }
    }

    /** A promotion granted to the user, valid for 30 days ("remaining" counts its seconds). */
    JsonObject promotion(UserRecord user, String name, String source) {
        long remaining = 30L * 24 * 60 * 60;
        JsonObject promotion = new JsonObject();
        promotion.addProperty("id", "promotion-" + state.randomToken(4));
        promotion.addProperty("name", name);
        promotion.addProperty("code", source + "-" + user.profile.id.toUpperCase());
        promotion.addProperty("expireDate", State.formatDate(state.now() + remaining * 1000));
        promotion.addProperty("remaining", remaining);
        promotion.addProperty("source", source);
        return promotion;
    }

    /** The TokenResult keys of signin/model/TokenResult.kt. */
    static JsonObject tokenResult(State.Session session) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        body.addProperty("message", "");
        body.addProperty("access_token", session.accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", String.valueOf(State.TOKEN_LIFETIME_SECONDS));
        body.addProperty("refreshToken", session.refreshToken);
        body.addProperty("scope", "mobile");
        return body;
    }
}
