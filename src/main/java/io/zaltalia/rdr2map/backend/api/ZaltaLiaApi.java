/*
 * Declares the REST endpoints the app calls through Retrofit. Calls that yield a parsed result
 * return an RxJava Single, and calls that only report success or failure return a Completable.
 * Form-encoded methods send their arguments as form fields, while savePreset and verifyPurchase
 * send a request object as the body. Every path starts with a slash, so Retrofit resolves it
 * against the host root of the base URL the client is built with. ApiDefaults exposes a base URL
 * read from AppSettings, and ApiDefaultArgs fills in omitted arguments from a bit mask.
 */
package io.zaltalia.rdr2map.backend.api;

import io.zaltalia.rdr2map.AppSettings;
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

public interface ZaltaLiaApi {
   /**
    * Interface fields are implicitly static and final, so this is a shared handle to the one
    * ApiDefaults instance.
    */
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

   /**
    * Null categoryIds or tagIds are omitted from the form. Each value that is present goes out as
    * a single string field, so the caller must build that string itself.
    */
   @FormUrlEncoded
   @POST("/api/v1/account/reset")
   @NotNull
   Completable resetAccount(@Field("game_id") int gameId, @Field("category_ids") @Nullable String categoryIds, @Field("tag_ids") @Nullable String tagIds);

   /**
    * Both arguments are appended as URL query parameters, for example ?query=…&map_id=3, and
    * Retrofit URL-encodes them.
    */
   @GET("/api/v1/search")
   @NotNull
   Single<SearchResult> search(@Query("query") @NotNull String query, @Query("map_id") int mapId);

   @GET("/api/v1/nazar-cycles")
   @NotNull
   Single<TagFilters> getTagFilters();

   /**
    * The fixed expand=false in the path is sent on every call alongside the mapbox parameter. A
    * null recaptchaToken makes Retrofit skip the X-Recaptcha-Token header entirely.
    */
   @GET("/api/v1/games/{gameId}/full?expand=false")
   @NotNull
   Single<GameData> getGameData(@Path("gameId") int gameId, @Query("mapbox") boolean isMapbox, @Header("X-Recaptcha-Token") @Nullable String recaptchaToken);

   public static final class ApiDefaults {
      public static final ZaltaLiaApi.ApiDefaults INSTANCE = new ZaltaLiaApi.ApiDefaults();
      /**
       * This field is set once, when ApiDefaults is first loaded. AppSettings must already be able
       * to supply the URL at that point, and later changes to the setting are not seen here.
       */
      @NotNull
      public static final String baseUrl = AppSettings.get().getRestApiBaseUrl();

      @NotNull
      public final String getBaseUrl() {
         return baseUrl;
      }
   }

   public static final class ApiDefaultArgs {
      /**
       * Substitutes defaults for the arguments flagged in mask, where bit value 2^k marks the
       * (k+1)th parameter after api. Only 64, the seventh parameter (platform), is checked. With
       * mask 64, platform becomes "android_app" whatever was passed, and with mask 0 the caller's
       * value is kept.
       */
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
         // Any non-null handler is refused, so this path only supports plain calls.
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
         } else {
            if ((mask & 64) != 0) {
               platform = "android_app";
            }

            return api.register(username, email, password, passwordConfirmation, recaptchaToken, referringGameId, platform);
         }
      }

      /**
       * Uses the same scheme as register$default. Bit 4 marks the third parameter, so mask 4 turns
       * recaptchaToken into null and the request is sent without the reCAPTCHA header. No other
       * bit is checked.
       */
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
