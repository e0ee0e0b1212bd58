/*
 * Robolectric tests for PersistenceUtils, run under TestBaseApplication so the base application's
 * start-up happens first. One test writes strings, numbers, booleans, byte arrays, string sets and
 * a list of beans, and reads each one back unchanged. The other checks the defaults for absent
 * keys, that the in operator and remove agree, and that clearAll drops stored keys.
 */
package com.velmero.base.cache

import com.velmero.base.TestBaseApplication
import com.velmero.base.cache.configsave.PersistenceUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class PersistenceUtilsTest {

    /**
     * A data class, so the bean that is read back compares equal by value.
     */
    data class Token(val token: String, val uid: Long)

    @Test
    fun valuesRoundTripThroughTheStore() {
        PersistenceUtils.save("s", "text")
        PersistenceUtils.save("i", 7)
        PersistenceUtils.save("d", 2.5)
        PersistenceUtils.save("b", true)
        PersistenceUtils.save("bytes", byteArrayOf(1, 2, 3))
        PersistenceUtils.save("set", setOf("a", "b"))
        PersistenceUtils.saveBean("bean", listOf(Token("t", 9L)))

        assertEquals("text", PersistenceUtils.getString("s"))
        assertEquals(7, PersistenceUtils.getInt("i"))
        assertEquals(2.5, PersistenceUtils.getDouble("d"), 0.0)
        assertTrue(PersistenceUtils.getBoolean("b", false))
        assertArrayEquals(byteArrayOf(1, 2, 3), PersistenceUtils.getByteArray("bytes"))
        assertEquals(setOf("a", "b"), PersistenceUtils.getSetString("set"))
        assertEquals(listOf(Token("t", 9L)), PersistenceUtils.getBean<List<Token>>("bean"))
    }

    @Test
    fun missingKeysGiveDefaultsAndRemoveForgets() {
        assertNull(PersistenceUtils.getString("none"))
        // A missing int reads back as -1, not 0.
        assertEquals(-1, PersistenceUtils.getInt("none"))
        assertNull(PersistenceUtils.getBean<Token>("none"))

        PersistenceUtils.save("k", "v")
        // The in operator here and containsKey below cover both ways of looking up a key.
        assertTrue("k" in PersistenceUtils)
        PersistenceUtils.remove("k")
        assertFalse(PersistenceUtils.containsKey("k"))

        PersistenceUtils.save("k", "v")
        PersistenceUtils.clearAll()
        assertNull(PersistenceUtils.getString("k"))
    }
}
