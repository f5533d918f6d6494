/*
 * Drives TelecomController through JSON requests on a fixture of two telecom types and two
 * telecoms administrated by 7, plus one equipment of bob's that holds telecom 2. The expected ids
 * and errors follow from which telecom sits in an equipment and who administrates it. admin sees
 * every telecom, and bob only the one his equipment holds. The tests also cover type management
 * and reference conflicts, where creating onto or renaming to a reference already in use answers
 * 409.
 */
package controllers.telecom

import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}

class TelecomControllerTest {
  private val controller = instance(classOf[TelecomController])

  /** bob (contributor 5) administrates the equipment holding telecom 2; 7 has telecoms 1 and 2. */
  @Before def setUp(): Unit = reset(
    "INSERT INTO mat_utilisateurs VALUES ('admin', '1', NULL), ('bob', '0', 5)",
    "INSERT INTO mat_types_telecoms (nom, typeequipement) VALUES ('T1', false), ('T2', true)",
    "INSERT INTO mat_telecoms (reference, administrateur, idtype) VALUES ('M1', 7, 2), ('M2', 7, 1)",
    "INSERT INTO mat_equipements (administrateur, idtelecom) VALUES (5, 2)")

  private def ids(reply: String) = values(reply).map(_.as[Int])

  @Test def listsAndGetsTelecoms(): Unit = {
    // Without withEquipment admin gets telecom 1 only: telecom 2 sits in an equipment, while
    // telecom 1's equipment type T2 does not hide it.
    assertEquals(Seq(1), ids(controller.getAll(json("""{"user": "admin"}"""))))
    assertEquals(Seq(1, 2), ids(controller.getAll(json("""{"user": "admin", "withEquipment": true}"""))))
    // bob administrates no telecom himself, so he sees telecom 2 only through his equipment, and
    // nothing without withEquipment.
    assertEquals(Seq(2), ids(controller.getAll(json("""{"user": "bob", "withEquipment": true}"""))))
    assertEquals("[]", controller.getAll(json("""{"user": "bob"}""")))
    assertEquals("[]", controller.getAll(json("""{"user": "nobody", "withEquipment": true}""")))
    assertEquals(Seq(2), ids(controller.get(json("""{"id": 2, "user": "bob"}"""))))
    // Telecom 1 is outside bob's reach and answers 404 like a missing id.
    assertEquals("""{"error":404}""", controller.get(json("""{"id": 1, "user": "bob"}""")))
    assertEquals("""{"error":404}""", controller.get(json("""{"id": 9, "user": "admin"}""")))
  }

  @Test def managesTypes(): Unit = {
    assertEquals(Seq("T1"), values(controller.getTypes(json("{}")), "label").map(_.as[String]))
    assertEquals(2, values(controller.getTypes(json("""{"withEquipmentType": true}""")), "label").size)
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createType(json("""{"user": "u", "data": {"label": "T3"}}""")))
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateType(json("""{"user": "u", "data": {"materielType": 3, "label": "T4", "isEquipmentType": true}}""")))
    assertEquals(Seq(true), values(controller.getType(json("""{"id": 3}""")), "isEquipmentType").map(_.as[Boolean]))
    assertEquals("""{"delete":1}""", controller.deleteType(json("""{"id": 3, "user": "u"}""")))
    // Type 2, used by telecom 1, is refused with 206.
    assertEquals("""{"error":206}""", controller.deleteType(json("""{"id": 2, "user": "u"}""")))
    // Type 3 was just deleted, so updating it answers 404.
    assertEquals("""{"error":404}""", controller.updateType(json("""{"user": "u", "data": {"materielType": 3, "label": "X"}}""")))
  }

  @Test def createsUpdatesAndDeletesTelecoms(): Unit = {
    // M1 is already telecom 1's reference, so creation answers 409.
    assertEquals("""{"error":409}""", controller.createTelecom(json("""{"user": "u", "data": {"reference": "M1"}}""")))
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createTelecom(json("""{"user": "u", "data": {"reference": ""}}""")))
    // Renaming telecom 1 to M2, telecom 2's reference, answers 409.
    assertEquals("""{"error":409}""", controller.updateTelecom(json("""{"id": 1, "user": "admin", "data": {"reference": "M2"}}""")))
    // bob may not see telecom 1, so he may not change it
    assertEquals("""{"error":404}""", controller.updateTelecom(json("""{"id": 1, "user": "bob", "data": {"reference": "B1"}}""")))
    // Both refused updates left telecom 1's reference at M1.
    assertEquals(Seq("M1"), values(controller.get(json("""{"id": 1, "user": "admin"}""")), "reference").map(_.as[String]))
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateTelecom(json("""{"id": 2, "user": "bob", "data": {"reference": "M1", "administrator": 7}}""")))
    // updateLogin records bob, who made the last change, and bob still sees telecom 2 through his
    // equipment after setting its administrator to 7.
    assertEquals(Seq("bob"), values(controller.get(json("""{"id": 2, "user": "bob"}""")), "updateLogin").map(_.as[String]))
    assertEquals("""{"error":404}""", controller.updateTelecom(json("""{"id": 9, "user": "u", "data": {}}""")))
    // Delete takes only the id and answers with counts.
    assertEquals("""{"update":0,"insert":0,"delete":1}""", controller.deleteTelecom(json("""{"id": 3}""")))
    // Creating without data answers 400.
    assertEquals("""{"error":400}""", controller.createTelecom(json("""{"user": "u"}""")))
  }
}
