package io.zaltalia.rdr2map.backend.api;

import io.zaltalia.rdr2map.settings.AppSettings;
import io.zaltalia.rdr2map.backend.request.SavePresetRequestBody;
import io.zaltalia.rdr2map.backend.request.VerifyPurchaseRequestBody;
import io.zaltalia.rdr2map.model.GameData;
import io.zaltalia.rdr2map.model.Note;
import io.zaltalia.rdr2map.model.Preset;
import io.zaltalia.rdr2map.model.SearchResult;
import io.zaltalia.rdr2map.model.TagFilters;
import io.zaltalia.rdr2map.model.User;
import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Metadata(
   mv = {1, 8, 0},
   k = 1,
   d1 = {"\0l\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\0 82\u00020\u0001:\u00018J.\u0010\n\u001a\b\u0012\u0004\u0012\u00020\t0\b2\b\b\u0001\u0010\u0003\u001a\u00020\u00022\b\b\u0001\u0010\u0005\u001a\u00020\u00042\n\b\u0003\u0010\u0007\u001a\u0004\u0018\u00010\u0006H'J\"\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\r0\b2\b\b\u0001\u0010\u000b\u001a\u00020\u00062\b\b\u0001\u0010\f\u001a\u00020\u0002H'J\"\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00110\b2\b\b\u0001\u0010\u000f\u001a\u00020\u00062\b\b\u0001\u0010\u0010\u001a\u00020\u0006H'JT\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00110\b2\b\b\u0001\u0010\u0013\u001a\u00020\u00062\b\b\u0001\u0010\u000f\u001a\u00020\u00062\b\b\u0001\u0010\u0010\u001a\u00020\u00062\b\b\u0001\u0010\u0014\u001a\u00020\u00062\b\b\u0001\u0010\u0007\u001a\u00020\u00062\b\b\u0001\u0010\u0015\u001a\u00020\u00022\b\b\u0003\u0010\u0016\u001a\u00020\u0006H'J\u000e\u0010\u0018\u001a\b\u0012\u0004\u0012\u00020\u00110\bH'J\u0012\u0010\u001b\u001a\u00020\u001a2\b\b\u0001\u0010\u0019\u001a\u00020\u0002H'J\u0012\u0010\u001c\u001a\u00020\u001a2\b\b\u0001\u0010\u0019\u001a\u00020\u0002H'J\u0012\u0010\u001e\u001a\u00020\u001a2\b\b\u0001\u0010\u001d\u001a\u00020\u0002H'J\u0012\u0010\u001f\u001a\u00020\u001a2\b\b\u0001\u0010\u001d\u001a\u00020\u0002H'J\u0012\u0010 \u001a\u00020\u001a2\b\b\u0001\u0010\u001d\u001a\u00020\u0002H'JL\u0010(\u001a\b\u0012\u0004\u0012\u00020'0\b2\b\b\u0001\u0010!\u001a\u00020\u00062\b\b\u0001\u0010\"\u001a\u00020\u00062\n\b\u0001\u0010#\u001a\u0004\u0018\u00010\u00062\b\b\u0001\u0010%\u001a\u00020$2\b\b\u0001\u0010&\u001a\u00020$2\b\b\u0001\u0010\f\u001a\u00020\u0002H'JV\u0010*\u001a\b\u0012\u0004\u0012\u00020'0\b2\b\b\u0001\u0010)\u001a\u00020\u00062\b\b\u0001\u0010!\u001a\u00020\u00062\b\b\u0001\u0010\"\u001a\u00020\u00062\n\b\u0001\u0010#\u001a\u0004\u0018\u00010\u00062\b\b\u0001\u0010%\u001a\u00020$2\b\b\u0001\u0010&\u001a\u00020$2\b\b\u0001\u0010\f\u001a\u00020\u0002H'J\u0012\u0010+\u001a\u00020\u001a2\b\b\u0001\u0010)\u001a\u00020\u0006H'J\u0018\u0010/\u001a\b\u0012\u0004\u0012\u00020.0\b2\b\b\u0001\u0010-\u001a\u00020,H'J\u0012\u00101\u001a\u00020\u001a2\b\b\u0001\u00100\u001a\u00020\u0002H'J\u0012\u00103\u001a\u00020\u001a2\b\b\u0001\u0010-\u001a\u000202H'J*\u00106\u001a\u00020\u001a2\b\b\u0001\u0010\u0003\u001a\u00020\u00022\n\b\u0001\u00104\u001a\u0004\u0018\u00010\u00062\n\b\u0001\u00105\u001a\u0004\u0018\u00010\u0006H'J\u000e\u00108\u001a\b\u0012\u0004\u0012\u0002070\bH'\u00a8\u00069"},
   d2 = {"Lio/zaltalia/rdr2map/backend/api/a;", "", "", "gameId", "", "isMapbox", "", "recaptchaToken", "Lio/reactivex/i0;", "Lio/zaltalia/rdr2map/model/GameData;", "h", "query", "mapId", "Lio/zaltalia/rdr2map/model/SearchResult;", "p", "email", "password", "Lio/zaltalia/rdr2map/model/User;", "f", "username", "passwordConfirmation", "referringGameId", "platform", "g", "o", "locationId", "Lio/reactivex/a;", "l", "b", "categoryId", "i", "r", "n", "title", "description", "color", "", "latitude", "longitude", "Lio/zaltalia/rdr2map/model/Note;", "q", "noteId", "d", "e", "Lio/zaltalia/rdr2map/backend/request/SavePresetRequestBody;", "body", "Lio/zaltalia/rdr2map/model/Preset;", "k", "presetId", "c", "Lio/zaltalia/rdr2map/backend/request/VerifyPurchaseRequestBody;", "j", "categoryIds", "tagIds", "m", "Lio/zaltalia/rdr2map/model/TagFilters;", "a", "app_horizonForbiddenWestRelease"}
)
public interface ZaltaLiaApi {
   @NotNull
   ZaltaLiaApi.ApiDefaults defaults = ZaltaLiaApi.ApiDefaults.INSTANCE;

   @POST("/api/v1/login")
   @FormUrlEncoded
   @NotNull
   Single<User> login(@Field("email") @NotNull String email, @Field("password") @NotNull String password);

   @POST("/api/v1/register")
   @FormUrlEncoded
   @NotNull
   Single<User> register(@Field("username") @NotNull String username, @Field("email") @NotNull String email, @Field("password") @NotNull String password, @Field("password_confirmation") @NotNull String passwordConfirmation, @Field("recaptcha") @NotNull String recaptchaToken, @Field("referring_game_id") int referringGameId, @Field("platform") @NotNull String platform);

   @GET("/api/v1/user/full")
   @NotNull
   Single<User> getFullUser();

   @PUT("/api/v1/user/locations/{id}")
   @NotNull
   Completable updateLocation(@Path("id") int locationId);

   @DELETE("/api/v1/user/locations/{id}")
   @NotNull
   Completable deleteLocation(@Path("id") int locationId);

   @POST("/api/v1/user/categories")
   @FormUrlEncoded
   @NotNull
   Completable addCategory(@Field("category") int categoryId);

   @POST("/api/v1/user/categories/{id}/reset")
   @NotNull
   Completable resetCategory(@Path("id") int categoryId);

   @DELETE("/api/v1/user/categories/{id}")
   @NotNull
   Completable deleteCategory(@Path("id") int categoryId);

   @POST("/api/v1/user/notes")
   @FormUrlEncoded
   @NotNull
   Single<Note> createNote(@Field("title") @NotNull String title, @Field("description") @NotNull String description, @Field("color") @Nullable String color, @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("map_id") int mapId);

   @DELETE("/api/v1/user/notes/{id}")
   @NotNull
   Completable deleteNote(@Path("id") @NotNull String noteId);

   @FormUrlEncoded
   @PUT("/api/v1/user/notes/{id}")
   @NotNull
   Single<Note> updateNote(@Path("id") @NotNull String noteId, @Field("title") @NotNull String title, @Field("description") @NotNull String description, @Field("color") @Nullable String color, @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("map_id") int mapId);

   @POST("/api/v1/user/presets")
   @NotNull
   Single<Preset> savePreset(@Body @NotNull SavePresetRequestBody body);

   @DELETE("/api/v1/user/presets/{id}")
   @NotNull
   Completable deletePreset(@Path("id") int presetId);

   @POST("/api/v1/verify-purchase/google-play")
   @NotNull
   Completable verifyPurchase(@Body @NotNull VerifyPurchaseRequestBody body);

   @FormUrlEncoded
   @POST("/api/v1/account/reset")
   @NotNull
   Completable resetAccount(@Field("game_id") int gameId, @Field("category_ids") @Nullable String categoryIds, @Field("tag_ids") @Nullable String tagIds);

   @GET("/api/v1/search")
   @NotNull
   Single<SearchResult> search(@Query("query") @NotNull String query, @Query("map_id") int mapId);

   @GET("/api/v1/nazar-cycles")
   @NotNull
   Single<TagFilters> getTagFilters();

   @GET("/api/v1/games/{gameId}/full?expand=false")
   @NotNull
   Single<GameData> getGameData(@Path("gameId") int gameId, @Query("mapbox") boolean isMapbox, @Header("X-Recaptcha-Token") @Nullable String recaptchaToken);

   @Metadata(
      mv = {1, 8, 0},
      k = 1,
      d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\b\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tR\u0017\u0010\u0007\u001a\u00020\u00028\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n"},
      d2 = {"Lio/zaltalia/rdr2map/backend/api/a$a;", "", "", "b", "Ljava/lang/String;", "a", "()Ljava/lang/String;", "BASE_URL", "<init>", "()V", "app_horizonForbiddenWestRelease"}
   )
   public static final class ApiDefaults {
      public static final ZaltaLiaApi.ApiDefaults INSTANCE = new ZaltaLiaApi.ApiDefaults();
      @NotNull
      public static final String baseUrl = AppSettings.get().getRestApiBaseUrl();

      @NotNull
      public final String getBaseUrl() {
         return baseUrl;
      }
   }

   @Metadata(
      mv = {1, 8, 0},
      k = 3,
      xi = 48
   )
   public static final class ApiDefaultArgs {
      public static Single register$default(
         ZaltaLiaApi api,
         String username,
         String email,
         String password,
         String passwordConfirmation,
         String recaptchaToken,
         int referringGameId,
         String platform,
         int mask,
         Object handler
      ) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
         } else {
            if ((mask & 64) != 0) {
               platform = "android_app";
            }

            return api.register(username, email, password, passwordConfirmation, recaptchaToken, referringGameId, platform);
         }
      }

      public static Single getGameData$default(ZaltaLiaApi api, int gameId, boolean isMapbox, String recaptchaToken, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getGameData");
         } else {
            if ((mask & 4) != 0) {
               recaptchaToken = null;
            }

            return api.getGameData(gameId, isMapbox, recaptchaToken);
         }
      }
   }
}
