/*
 * Drives MaterielEventsController over three seeded events and two event types, checking its JSON
 * replies for lists by materiel and by exploitation, writes stamped with the request login, and
 * deletions.
 */
package controllers.events

import fr.aquasys.daeau.materiel.TestDatabase._
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}
import play.api.libs.json.Json

class MaterielEventsControllerTest {
  private val controller = instance(classOf[MaterielEventsController])

  /** Events 1 and 3 are of materiel 1, 2 of materiel 2; 1 and 2 are of exploitation 10, 3 of 20. */
  @Before def setUp(): Unit = reset(
    "INSERT INTO mat_types_evenements (nom) VALUES ('E1'), ('E2')",
    "INSERT INTO mat_evenements (idmateriel, idexploitation, idtype) VALUES (1, 10, 1), (2, 10, 2), (1, 20, 1)")

  private def ids(reply: String) = values(reply).map(_.as[Int])

  @Test def listsEvents(): Unit = {
    assertEquals(Seq(1, 2, 3), ids(controller.getAllEvents(json("{}"))))
    assertEquals(Seq(1, 3), ids(controller.getEventsByMaterielId(json("""{"id": 1}"""))))
    assertEquals(Seq(1, 2), ids(controller.getEventsByExploitationId(json("""{"id": 10}"""))))
    // A non-numeric id is reported as 500, not 400.
    assertEquals("""{"error":500}""", controller.getEventsByMaterielId(json("""{"id": "x"}""")))
  }

  @Test def createsUpdatesAndDeletesEvents(): Unit = {
    // The new event takes id 4 after the three seeded ones.
    assertEquals("""{"id":4}""", controller.createEvent(json(
      """{"login": "u", "data": {"materielId": 2, "exploitationId": 20, "eventDate": "2020-01-02", "comment": "c"}}""")))
    // Index 1 is the second event of exploitation 20: the new one, after seeded event 3.
    val created = Json.parse(controller.getEventsByExploitationId(json("""{"id": 20}"""))) \ 1
    // The yyyy-MM-dd string is read as that day's midnight in the default zone and written back as
    // epoch milliseconds by the package date implicits.
    assertEquals((4, "c", "u", new DateTime(2020, 1, 2, 0, 0).getMillis), ((created \ "id").as[Int],
      (created \ "comment").as[String], (created \ "updateLogin").as[String], (created \ "eventDate").as[Long]))
    // The data's updateLogin w is ignored, and the request login v is what gets stored.
    assertEquals("""{"update":1}""", controller.updateEvent(json(
      """{"id": 4, "login": "v", "data": {"id": 4, "materielId": 1, "eventType": 2, "updateLogin": "w"}}""")))
    // The update moved event 4 from materiel 2 to materiel 1.
    assertEquals(Seq(1, 3, 4), ids(controller.getEventsByMaterielId(json("""{"id": 1}"""))))
    // Only one login comes back, as seeded events 1 and 3 have none.
    assertEquals(Seq("v"), values(controller.getEventsByMaterielId(json("""{"id": 1}""")), "updateLogin").map(_.as[String]))
    // A missing event gives zero updated rows, not an error.
    assertEquals("""{"update":0}""", controller.updateEvent(json("""{"id": 9, "login": "v", "data": {"id": 9, "materielId": 1}}""")))
    // Without a login the create fails with 500.
    assertEquals("""{"error":500}""", controller.createEvent(json("""{"data": {"materielId": 1}}""")))
    assertEquals("""{"delete":1}""", controller.deleteEvent(json("""{"id": 2}""")))
    // Materiel 1 holds events 1, 3 and 4 by now, hence three deletions, which leaves no events.
    assertEquals("""{"delete":3}""", controller.deleteEventsByMaterielId(json("""{"id": 1}""")))
    assertEquals("[]", controller.getAllEvents(json("{}")))
  }

  @Test def managesEventTypes(): Unit = {
    assertEquals(Seq("E1", "E2"), values(controller.getAllEventsTypes(json("{}")), "label").map(_.as[String]))
    assertEquals("E2", (Json.parse(controller.getEventsType(json("""{"id": 2}"""))) \ "label").as[String])
    assertEquals("""{"error":404}""", controller.getEventsType(json("""{"id": 9}""")))
    assertEquals("""{"id":3}""", controller.createEventsType(json("""{"login": "u", "data": {"label": "E3"}}""")))
    assertEquals("""{"update":1}""",
      controller.updateEventsType(json("""{"id": 3, "login": "v", "data": {"id": 3, "label": "E4"}}""")))
    // Unset optional fields are left out of the JSON entirely.
    assertEquals("""{"id":3,"label":"E4","updateLogin":"v"}""", controller.getEventsType(json("""{"id": 3}""")))
    assertEquals("""{"delete":1}""", controller.deleteEventsType(json("""{"id": 3}""")))
    assertEquals("""{"error":404}""", controller.getEventsType(json("""{"id": 3}""")))
  }
}
