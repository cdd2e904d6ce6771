// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import okhttp3.mockwebserver.MockResponse;

/**
 * Changes to the signed-in user's profile, the upload of a photo and the user's location
 * (notes/endpoints.md, section 3.2). A new email or mobile number stands unverified until the code
 * sent to it comes back through auth/v1/verifyAccount (Users.verifyAccount).
 */
final class Profiles {

    private final State state;
    private final Users users;

    Profiles(State state, Users users) {
        this.state = state;
        this.users = users;
    }

    /**
     * POST auth/v1/editProfileData with any of {firstName, lastName}, {birthdate}, {gender},
     * {profilePhoto}: {status, message, result: {profilePhoto, promotion?}}. The change that first
     * completes the profile (gender, birth date and photo) earns a promotion.
     */
    MockResponse editProfileData(Call call) {
        UserRecord user = call.user();
        User profile = user.profile;
        if (call.string("firstName") != null || call.string("lastName") != null) {
            profile.firstName = call.requiredString("firstName").trim();
            profile.lastName = call.requiredString("lastName").trim();
        }
        String gender = call.string("gender");
        if (gender != null) {
            if (!gender.equals("MALE") && !gender.equals("FEMALE")) {
                throw Reply.badRequest("The gender must be MALE or FEMALE.");
            }
            profile.gender = gender;
        }
        String birthdate = call.string("birthdate");
        if (birthdate != null) {
            if (!birthdate.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw Reply.badRequest("The birth date must read year-month-day.");
            }
            String[] parts = birthdate.split("-");
            profile.birthdate = String.format(Locale.ENGLISH, "%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        String photo = call.string("profilePhoto");
        if (photo != null) {
            profile.profilePhoto = photo;
        }
        JsonObject result = new JsonObject();
        result.addProperty("profilePhoto", profile.profilePhoto);
        if (!user.profileRewarded && profile.gender != null && profile.birthdate != null && profile.profilePhoto != null) {
            user.profileRewarded = true;
            result.add("promotion", users.promotion(user, "Complete profile reward", "PROFILE"));
        }
        return Reply.ok(result);
    }

    /** POST auth/v1/updateEmail {email}: the new email, unverified, and a code sent to it. */
    MockResponse updateEmail(Call call) {
        UserRecord user = call.user();
        String email = State.address(call.requiredString("email"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Reply.badRequest("This is not an email address.");
        }
        checkFree(user, email);
        user.profile.email = email;
        user.profile.isEmailVerified = false;
        state.sendCode(user, email, "VERIFY");
        return forceVerification();
    }

    /** POST auth/v1/updateMobile {mobile}: the new number, unverified, and a code sent to it. */
    MockResponse updateMobile(Call call) {
        UserRecord user = call.user();
        String mobile = State.address(call.requiredString("mobile"));
        if (mobile.length() < 8) {
            throw Reply.badRequest("This is not a mobile number.");
        }
        checkFree(user, mobile);
        user.profile.mobile = mobile;
        user.profile.isMobileVerified = false;
        state.sendCode(user, mobile, "VERIFY");
        return forceVerification();
    }

    /** GET mobile/user/getUserLocation: where the server places the caller (seed "userLocation"). */
    MockResponse userLocation(Call call) {
        JsonObject location = state.userLocation.deepCopy();
        location.addProperty("ip", call.request.getRequestUrl() == null ? "127.0.0.1" : call.request.getRequestUrl().host());
        return Reply.ok(location);
    }

    /**
     * POST media/v1/upload-media, multipart: pointer (USER_ID) and file. The file is kept on the
     * media host under /users/...; the answer's url is that path.
     */
    MockResponse uploadMedia(Call call) {
        String type = String.valueOf(call.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            throw Reply.badRequest("The upload must be multipart/form-data.");
        }
        byte[] body = call.request.getBody().clone().readByteArray();
        byte[] delimiter = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, delimiter, 0); start >= 0; ) {
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start + delimiter.length + 2, next - 2);
            int blank = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String headers = new String(part, 0, Math.max(blank, 0), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ENGLISH);
            if (blank >= 0 && headers.contains("name=\"file\"")) {
                byte[] data = Arrays.copyOfRange(part, blank + 4, part.length);
                if (data.length == 0) {
                    throw Reply.badRequest("The file is empty.");
                }
                String contentType = headers.contains("content-type: image/png") ? "image/png" : "image/jpeg";
                String path = "/users/photo-" + state.randomToken(8) + (contentType.equals("image/png") ? ".png" : ".jpg");
                state.media.put(path, new State.MediaFile(contentType, data));
                JsonObject result = new JsonObject();
                result.addProperty("type", "IMAGE");
                result.addProperty("url", path);
                result.addProperty("scaleUrl", path);
                return Reply.ok(result);
            }
            start = next;
        }
        throw Reply.badRequest("The part file is missing.");
    }

    private void checkFree(UserRecord user, String address) {
        UserRecord owner = state.userByUsername(address);
        if (owner != null && owner != user) {
            throw new Reply.Failure(Reply.status("ALREADY_EXISTS", "Another account already uses " + address + "."));
        }
    }

    private static MockResponse forceVerification() {
        JsonObject result = new JsonObject();
        result.addProperty("forceVerification", true);
        return Reply.ok(result);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
