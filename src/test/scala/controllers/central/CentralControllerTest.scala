/*
 * Drives CentralController against the test database seeded in setUp and compares its JSON replies
 * as exact strings, so key order and spacing in those replies matter. It covers listing and
 * reading by user, with and without equipment-held centrals. It also covers type creation, update,
 * deletion and closing, and central writes that clash on references.
 */
package controllers.central

import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}
import play.api.libs.json.{JsNumber, Json}

class CentralControllerTest {
  /**
   * One controller serves every test; generated ids are expected to start at 1 after each setUp.
   */
  private val controller = instance(classOf[CentralController])

  /** bob (contributor 5) administrates central 1 and the equipment holding central 2; 7 has 2 and 3. */
  @Before def setUp(): Unit = reset(
    "INSERT INTO mat_utilisateurs VALUES ('admin', '1', NULL), ('bob', '0', 5)",
    "INSERT INTO mat_types_centrales (nom, typeequipement) VALUES ('T1', false), ('T2', true)",
    "INSERT INTO mat_centrales (reference, administrateur, idtype) VALUES ('C1', 5, 1), ('C2', 7, 1), ('C3', 7, 2)",
    "INSERT INTO mat_equipements (administrateur, idcentrale) VALUES (5, 2)")

  private def ids(reply: String) = values(reply).map(_.as[Int])

  @Test def listsWhatTheUserMaySee(): Unit = {
    // Central 2 drops out without withEquipment because an equipment holds it, while central 3
    // stays though its type T2 is an equipment type.
    assertEquals(Seq(1, 3), ids(controller.getCentrals(json("""{"user": "admin"}"""))))
    assertEquals(Seq(1, 2, 3), ids(controller.getCentrals(json("""{"user": "admin", "withEquipment": true}"""))))
    // bob, contributor 5, sees only central 1; the others belong to administrator 7.
    assertEquals(Seq(1), ids(controller.getCentrals(json("""{"user": "bob", "withEquipment": false}"""))))
    // Central 2 joins because the equipment holding it is administered by 5.
    assertEquals(Seq(1, 2), ids(controller.getCentrals(json("""{"user": "bob", "withEquipment": true}"""))))
    // An unknown user gets an empty list, while a missing user is a 400.
    assertEquals("[]", controller.getCentrals(json("""{"user": "nobody"}""")))
    assertEquals("""{"error":400}""", controller.getCentrals(json("""{"withEquipment": true}""")))
  }

  @Test def getsACentralWithRight(): Unit = {
    assertEquals("C3", (Json.parse(controller.getCentral(json("""{"id": 3, "user": "admin"}"""))) \ "reference").as[String])
    assertEquals(Seq(JsNumber(2)), values(controller.getCentral(json("""{"id": 2, "user": "bob"}"""))))
    // A central bob may not see answers 404, the same as an id that does not exist.
    assertEquals("""{"error":404}""", controller.getCentral(json("""{"id": 3, "user": "bob"}""")))
    assertEquals("""{"error":404}""", controller.getCentral(json("""{"id": 9, "user": "admin"}""")))
  }

  @Test def managesTypes(): Unit = {
    // Equipment types such as T2 are left out unless withEquipmentType is set.
    assertEquals(Seq("T1"), values(controller.getTypes(json("{}")), "label").map(_.as[String]))
    assertEquals(2, values(controller.getTypes(json("""{"withEquipmentType": true}""")), "label").size)
    assertEquals("T2", (Json.parse(controller.getType(json("""{"id": 2}"""))) \ "label").as[String])
    assertEquals("""{"error":404}""", controller.getType(json("""{"id": 9}""")))
    // The new type takes id 3 after the two seeded ones.
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createType(json("""{"user": "u", "data": {"label": "T3"}}""")))
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateType(json("""{"user": "u", "data": {"materielType": 3, "label": "T4", "isEquipmentType": true}}""")))
    assertEquals("""{"error":404}""", controller.updateType(json("""{"user": "u", "data": {"materielType": 9, "label": "X"}}""")))
    // Without materielType the update fails with 500, not 404.
    assertEquals("""{"error":500}""", controller.updateType(json("""{"user": "u", "data": {"label": "X"}}""")))
    assertEquals("""{"delete":1}""", controller.deleteType(json("""{"id": 3, "user": "u"}""")))
    // Type 1 is used by centrals, so instead of a deletion the reply is 206, and the next checks
    // find it closed with the caller as endLogin and an end date set.
    assertEquals("""{"error":206}""", controller.deleteType(json("""{"id": 1, "user": "u"}""")))
    val closed = Json.parse(controller.getType(json("""{"id": 1}""")))
    assertEquals("u", (closed \ "endLogin").as[String])
    assertEquals(true, (closed \ "endDate").isDefined)
  }

  @Test def createsUpdatesAndDeletesCentrals(): Unit = {
    // C1 already exists, so creating it again is a conflict.
    assertEquals("""{"error":409}""", controller.createCentral(json("""{"user": "u", "data": {"reference": "C1"}}""")))
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":4}""",
      controller.createCentral(json("""{"user": "u", "data": {"reference": "C4", "administrator": 5, "centralType": 1}}""")))
    val created = Json.parse(controller.getCentral(json("""{"id": 4, "user": "bob"}""")))
    // The creating user comes back as updateLogin.
    assertEquals(("C4", "u"), ((created \ "reference").as[String], (created \ "updateLogin").as[String]))
    assertEquals("""{"error":409}""", controller.updateCentral(json("""{"id": 4, "user": "bob", "data": {"reference": "C1"}}""")))
    // Keeping its own reference passes, so the clash check leaves out the central being updated.
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateCentral(json("""{"id": 4, "user": "bob", "data": {"reference": "C4"}}""")))
    // bob may not see central 3, so he may not change it
    assertEquals("""{"error":404}""", controller.updateCentral(json("""{"id": 3, "user": "bob", "data": {"reference": "B3"}}""")))
    // The refused update left the reference unchanged.
    assertEquals("C3", (Json.parse(controller.getCentral(json("""{"id": 3, "user": "admin"}"""))) \ "reference").as[String])
    // an equipment holds central 2: its reference is not checked
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateCentral(json("""{"id": 2, "user": "bob", "data": {"reference": "C1"}}""")))
    assertEquals("""{"error":404}""", controller.updateCentral(json("""{"id": 9, "user": "admin", "data": {}}""")))
    // Deletion needs no user, and a non-numeric id is a 400.
    assertEquals("""{"update":0,"insert":0,"delete":1}""", controller.deleteCentral(json("""{"id": 4}""")))
    assertEquals("""{"error":404}""", controller.getCentral(json("""{"id": 4, "user": "admin"}""")))
    assertEquals("""{"error":400}""", controller.deleteCentral(json("""{"id": "x"}""")))
  }
}
