/*
 * Drives SimController through JSON requests against the test database and compares the JSON
 * string replies. Each test starts from the setUp fixture, where identities restart, so SIMs 1 to
 * 3, types 1 and 2 and subscriptions 1 to 3 take their ids in insertion order. The tests cover
 * which SIMs a user may see, with or without SIMs held by equipment, and fetching a SIM with its
 * subscriptions. They also cover type management, the create, update and delete cycle, and the
 * 400, 404 and 206 error replies.
 */
package controllers.sim

import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}
import play.api.libs.json.Json

class SimControllerTest {
  /**
   * Taken from the program's own injector, so the controller runs with its real DAOs on the test
   * database.
   */
  private val controller = instance(classOf[SimController])

  /** bob (contributor 5) administrates SIM 1 and the equipment holding SIM 3; SIM 1 has two subscriptions. */
  @Before def setUp(): Unit = reset(
    "INSERT INTO mat_utilisateurs VALUES ('admin', '1', NULL), ('bob', '0', 5)",
    "INSERT INTO mat_types_sims (nom, typeequipement) VALUES ('T1', false), ('T2', true)",
    "INSERT INTO mat_sims (administrateur, idtype) VALUES (5, 1), (7, 1), (7, 2)",
    "INSERT INTO mat_equipements (administrateur, idsim) VALUES (5, 3)",
    "INSERT INTO mat_abonnements (idsim) VALUES (1), (2), (1)")

  /**
   * Collects every "id" value found anywhere in the reply, in document order, as Ints.
   */
  private def ids(reply: String) = values(reply).map(_.as[Int])

  @Test def listsAndGetsSims(): Unit = {
    // admin gets SIMs 1 and 2 but not SIM 3, which has the equipment type T2 and sits in an
    // equipment; the next line shows withEquipment bringing such a SIM in.
    assertEquals(Seq(1, 2), ids(controller.getAllSims(json("""{"user": "admin"}"""))))
    // bob, contributor 5, gets SIM 1, which he administrates, and with withEquipment also SIM 3
    // through the equipment he administrates; SIM 2 belongs to administrator 7.
    assertEquals(Seq(1, 3), ids(controller.getAllSims(json("""{"user": "bob", "withEquipment": true}"""))))
    assertEquals(Seq(1), ids(controller.getAllSims(json("""{"user": "bob"}"""))))
    // An unknown login gets an empty list, not an error.
    assertEquals("[]", controller.getAllSims(json("""{"user": "nobody"}""")))
    // getSim also answers with a list, here holding SIM 3, which bob reaches only through his
    // equipment.
    assertEquals(Seq(3), ids(controller.getSim(json("""{"id": 3, "user": "bob"}"""))))
    // A SIM the user may not see answers 404, the same as an id that does not exist.
    assertEquals("""{"error":404}""", controller.getSim(json("""{"id": 2, "user": "bob"}""")))
    assertEquals("""{"error":404}""", controller.getSim(json("""{"id": 9, "user": "admin"}""")))
    // A request with no id answers 400.
    assertEquals("""{"error":400}""", controller.getSim(json("""{"user": "admin"}""")))
  }

  @Test def getsASimWithItsSubscriptions(): Unit = {
    val sim = Json.parse(controller.getSimWithSubscription(json("""{"id": 1, "user": "bob"}""")))
    // SIM 1's subscriptions are the first and third rows of mat_abonnements, hence ids 1 and 3.
    assertEquals((1, Seq(1, 3)), ((sim \ "id").as[Int], (sim \ "subscriptions" \\ "id").map(_.as[Int])))
    assertEquals("""{"error":404}""", controller.getSimWithSubscription(json("""{"id": 2, "user": "bob"}""")))
    assertEquals("""{"error":404}""", controller.getSimWithSubscription(json("""{"id": 9, "user": "admin"}""")))
  }

  @Test def managesTypes(): Unit = {
    // Without withEquipmentType only T1 is listed, since T2 is marked as an equipment type; with
    // the flag both come back.
    assertEquals(Seq("T1"), values(controller.getTypes(json("{}")), "label").map(_.as[String]))
    assertEquals(2, values(controller.getTypes(json("""{"withEquipmentType": true}""")), "label").size)
    // The new type gets id 3 because reset restarts the identity after the two fixture types.
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createType(json("""{"user": "u", "data": {"label": "T3"}}""")))
    // The type to update is chosen by materielType inside data, not by a top-level id.
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateType(json("""{"user": "u", "data": {"materielType": 3, "label": "T4"}}""")))
    assertEquals(Seq("T4"), values(controller.getType(json("""{"id": 3}""")), "label").map(_.as[String]))
    assertEquals("""{"delete":1}""", controller.deleteType(json("""{"id": 3, "user": "u"}""")))
    assertEquals("""{"error":404}""", controller.getType(json("""{"id": 3}""")))
    // Type 2, still used by SIM 3 unlike the new type 3, is refused with 206.
    assertEquals("""{"error":206}""", controller.deleteType(json("""{"id": 2, "user": "u"}""")))
  }

  @Test def createsUpdatesAndDeletesSims(): Unit = {
    // The new SIM gets id 4 after the three fixture SIMs; administrator 5 makes it bob's, as the
    // next listing shows.
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":4}""",
      controller.createSim(json("""{"user": "u", "data": {"administrator": 5}}""")))
    assertEquals(Seq(1, 4), ids(controller.getAllSims(json("""{"user": "bob"}"""))))
    // Moving SIM 4 to administrator 7 takes it out of bob's reach for the next update.
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateSim(json("""{"id": 4, "user": "bob", "data": {"administrator": 7}}""")))
    // sim 4 is now 7's: bob may no longer change it
    assertEquals("""{"error":404}""", controller.updateSim(json("""{"id": 4, "user": "bob", "data": {"administrator": 5}}""")))
    // user holds bob from the successful update, replacing u from the creation, and administrator
    // stays 7 because bob's second update was refused.
    val sim = Json.parse(controller.getSim(json("""{"id": 4, "user": "admin"}""")))
    assertEquals(("bob", 7), ((sim \ "user").as[String], (sim \ "administrator").as[Int]))
    assertEquals("""{"error":404}""", controller.updateSim(json("""{"id": 9, "user": "v", "data": {}}""")))
    // Delete takes only the id, with no user, and answers with the same three counts as create and
    // update.
    assertEquals("""{"update":0,"insert":0,"delete":1}""", controller.deleteSim(json("""{"id": 4}""")))
    // Creating without data answers 400.
    assertEquals("""{"error":400}""", controller.createSim(json("""{"user": "u"}""")))
  }
}
