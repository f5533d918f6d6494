/*
 * Checks the subscription situation and assignment controllers against a fixture of two
 * subscriptions, four situations and three SIM situations. Situations get ids 1 to 4 in insertion
 * order, so each expected id follows from the fixture's dates, site types, site codes and event
 * ids. The situation tests cover the latest situation of each subscription, creation and update.
 * They also cover a deletion that removes the matching SIM situation, and the assignment tests
 * read situations back by site type and site code.
 */
package controllers.subscription

import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}
import play.api.db.Database

class SubscriptionControllersTest {
  private val situations = instance(classOf[SubscriptionSituationController])
  private val assignments = instance(classOf[SubscriptionAssignmentController])

  /** Subscription 1 is on SIM 1, 2 on SIM 2; each has two situations. */
  @Before def setUp(): Unit = reset(
    "INSERT INTO mat_abonnements (idsim) VALUES (1), (2)",
    """INSERT INTO mat_abonnements_situations (idabonnement, datesituation, typesite, codesite, idevenement) VALUES
       (1, '2020-01-01', 1, 10, 5), (1, '2020-03-01', 2, 20, NULL), (2, '2020-02-01', 1, 10, 5), (2, '2020-01-15', 7, 10, NULL)""",
    """INSERT INTO mat_sim_situations (idsim, codesite, typesite, datesituation) VALUES
       (1, 20, 2, '2020-03-01'), (2, 20, 2, '2020-03-01'), (1, 10, 1, '2020-01-01')""")

  private def ids(reply: String) = values(reply).map(_.as[Int])

  @Test def listsSituations(): Unit = {
    // Subscription 1's newest situation is 2, dated March, and subscription 2's is 3, since
    // February beats January 15, hence ids 2 and 3.
    assertEquals(Seq(2, 3), ids(situations.getAllSubscriptionLastSituation(json("""{"user": "u"}"""))))
    assertEquals(Seq(1, 2), ids(situations.getSubscriptionSituations(json("""{"id": 1}"""))))
    // Situations 1 and 3 are the two with event 5, site type 1 and site code 10.
    assertEquals(Seq(1, 3), ids(situations.getSubscriptionSituationByEvent(json(
      """{"eventId": 5, "stationType": 1, "stationId": 10}"""))))
    // Without a user the call answers 400.
    assertEquals("""{"error":400}""", situations.getAllSubscriptionLastSituation(json("{}")))
  }

  @Test def createsAndUpdatesSituations(): Unit = {
    // The new situation gets id 5 and, dated April on subscription 2, replaces 3 as that
    // subscription's latest.
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":5}""", situations.createSubscriptionSituation(json(
      """{"idSubscription": 2, "situationDate": "2020-04-01", "siteType": 4, "siteCode": 30}""")))
    assertEquals(Seq(2, 5), ids(situations.getAllSubscriptionLastSituation(json("""{"user": "u"}"""))))
    // The date may also come as epoch milliseconds, here 1585699200000, which is 2020-04-01 at
    // midnight UTC, while the site code moves to 31.
    assertEquals("""{"update":1,"insert":0,"delete":0}""", situations.updateSubscriptionSituation(json(
      """{"id": 5, "data": {"idSubscription": 2, "situationDate": 1585699200000, "siteType": 4, "siteCode": 31}}""")))
    // The situation of site type 4 on code 31 is read back as a pluviometer assignment.
    assertEquals(Seq(5), ids(assignments.getPluviometerSubscriptionAssignments(json("""{"id": 31}"""))))
    assertEquals("""{"error":404}""", situations.updateSubscriptionSituation(json(
      """{"id": 9, "data": {"idSubscription": 2, "situationDate": 0, "siteType": 4, "siteCode": 31}}""")))
    // Empty data answers 400 even for an existing id.
    assertEquals("""{"error":400}""", situations.updateSubscriptionSituation(json("""{"id": 5, "data": {}}""")))
  }

  @Test def deletesTheLinkedSimSituation(): Unit = {
    // Situation 2 is subscription 1's row with site type 2, code 20, dated 2020-03-01.
    assertEquals("""{"update":0,"insert":0,"delete":1}""", situations.deleteSubscriptionSituation(json("""{"id": 2}""")))
    val left = instance(classOf[Database]).withConnection { c =>
      val rows = c.createStatement.executeQuery("SELECT idsim, codesite FROM mat_sim_situations ORDER BY id")
      Iterator.continually(rows).takeWhile(_.next).map(r => (r.getInt(1), r.getInt(2))).toList
    }
    // Only SIM 1's row with that site and date is gone; SIM 2's row with the same site and date
    // stays, and so does SIM 1's other row.
    assertEquals(List((2, 20), (1, 10)), left)
    assertEquals(Seq(1), ids(situations.getSubscriptionSituations(json("""{"id": 1}"""))))
    // Deleting the same situation again answers 404.
    assertEquals("""{"error":404}""", situations.deleteSubscriptionSituation(json("""{"id": 2}""")))
  }

  @Test def listsAssignmentsBySiteType(): Unit = {
    // Assignments are situations filtered by site type and code: hydrometry finds situation 2
    // (type 2, code 20), piezometer 1 and 3 (type 1, code 10), installation 4 (type 7, code 10).
    assertEquals(Seq(2), ids(assignments.getHydrometrySubscriptionAssignments(json("""{"id": 20}"""))))
    assertEquals(Seq(1, 3), ids(assignments.getPiezometerSubscriptionAssignments(json("""{"id": 10}"""))))
    assertEquals(Seq(4), ids(assignments.getInstallationSubscriptionAssignments(json("""{"id": 10}"""))))
    assertEquals("[]", assignments.getQualitometerSubscriptionAssignments(json("""{"id": 10}""")))
    // A request with no id answers 500 here, not 400.
    assertEquals("""{"error":500}""", assignments.getPiezometerSubscriptionAssignments(json("{}")))
  }
}
