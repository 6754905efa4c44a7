package stubs

import com.aungkyawpaing.geoshi.adapter.GeoshiJsonAdapterFactory
import com.aungkyawpaing.geoshi.model.GeometryType
import com.aungkyawpaing.geoshi.model.a
import com.aungkyawpaing.geoshi.model.k
import com.aungkyawpaing.geoshi.model.m
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import redux.api.Dispatcher
import redux.api.Reducer
import redux.api.Store
import redux.api.enhancer.Middleware
import redux.asObservable
import redux.createStore

/** The stand-ins' own logic that the app's jobs rest on: the redux store and GeoJSON parsing. */
class StandInsTest {

    private fun logging(name: String, log: MutableList<String>) = object : Middleware<Int> {
        override fun dispatch(store: Store<Int>, next: Dispatcher, action: Any): Any {
            log += "$name before ${store.state}"
            val result = next.dispatch(action)
            log += "$name after ${store.state}"
            return result
        }
    }

    @Test
    fun middlewaresRunInOrderAroundTheReducerAndSubscribersHearEachState() {
        val log = mutableListOf<String>()
        val reducer = Reducer<Int> { state, action -> if (action == "inc") state + 1 else state }
        val store = createStore(reducer, 0, logging("A", log), logging("B", log))
        val heard = mutableListOf<Int>()
        val subscription = store.subscribe { heard += store.state }
        val states = store.asObservable().test()

        assertEquals("inc", store.dispatch("inc"))
        store.dispatch("other")

        assertEquals(
            listOf("A before 0", "B before 0", "B after 1", "A after 1", "A before 1", "B before 1", "B after 1", "A after 1"),
            log
        )
        assertEquals(listOf(1, 1), heard)
        states.assertValues(1, 1)

        subscription.unsubscribe()
        states.dispose()
        store.dispatch("inc")
        assertEquals(2, store.state)
        assertEquals(listOf(1, 1), heard)
        states.assertValueCount(2)

        val looping = createStore(Reducer<Int> { s, _ -> s }, 0)
        looping.replaceReducer { s, action -> if (action == "loop") looping.dispatch("again") as Int else s }
        assertThrows(IllegalStateException::class.java) { looping.dispatch("loop") }
    }

    @Test
    fun parsesGeoJsonFeaturesWithPolygons() {
        val moshi = Moshi.Builder().add(GeoshiJsonAdapterFactory()).build()
        val adapter: JsonAdapter<List<a>> = moshi.adapter(Types.newParameterizedType(List::class.java, a::class.java))
        val json = """[
            {"type": "Feature", "properties": {"name": "Daunt"}, "geometry": {"coordinates":
              [[[-50.0, 28.0], [-30.0, 28.0], [-30.0, 40.0], [-50.0, 28.0]], [[-45, 30], [-40, 30], [-45, 35], [-45, 30]]],
              "type": "Polygon"}},
            {"type": "Feature", "geometry": null, "properties": null},
            {"type": "Feature", "id": 7, "geometry": {"type": "Point", "coordinates": [1.5, 2.5, 3]}}
        ]"""

        val features = adapter.fromJson(json)!!

        val polygon = features[0].g() as k
        assertEquals(GeometryType.POLYGON, polygon.a())
        assertEquals(2, polygon.e().size)
        assertEquals(4, polygon.e()[0].size)
        assertEquals(28.0, polygon.e()[0][0].g(), 0.0)
        assertEquals(-50.0, polygon.e()[0][0].h(), 0.0)
        assertEquals(m(-40.0, 30.0), polygon.e()[1][1])
        assertEquals("Daunt", features[0].properties["name"])
        assertNull(features[1].g())
        assertEquals(GeometryType.POINT, features[2].g()!!.a())
        assertEquals(m(1.5, 2.5, 3.0), features[2].g()!!.coordinates)

        val again = adapter.fromJson(adapter.toJson(features))!!
        assertEquals(features.map { it.g()?.toString() }, again.map { it.g()?.toString() })
        assertEquals(7.0, again[2].id)

        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""[{"type": "Feature", "geometry": {"type": "Polygon", "coordinates": [[1, 2]]}}]""")
        }
        assertThrows(JsonDataException::class.java) {
            moshi.adapter(k::class.java).fromJson("""{"type": "Point", "coordinates": [1, 2]}""")
        }
    }
}
