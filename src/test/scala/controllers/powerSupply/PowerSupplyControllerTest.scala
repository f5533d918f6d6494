/*
 * Drives PowerSupplyController through per-user listing and reading, type writes with a 206 for a
 * type still in use, and reference clashes on writes. It then calls
 * PowerSupplyInstallationAssignmentDao directly on battery situation rows.
 */
package controllers.powerSupply

import dao.itf.powerSupply.assignment.PowerSupplyInstallationAssignmentDao
import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}

class PowerSupplyControllerTest {
  private val controller = instance(classOf[PowerSupplyController])

  /** bob (contributor 5) administrates power supply 1; an equipment holds power supply 2. */
  @Before def setUp(): Unit = reset(
    "INSERT INTO mat_utilisateurs VALUES ('admin', '1', NULL), ('bob', '0', 5)",
    "INSERT INTO mat_types_alimentations (nom, typeequipement) VALUES ('T1', false), ('T2', true)",
    "INSERT INTO mat_alimentations (reference, administrateur, idtype) VALUES ('S1', 5, 1), ('S2', 7, 1)",
    "INSERT INTO mat_equipements (administrateur, idalimentation) VALUES (7, 2)")

  private def ids(reply: String) = values(reply).map(_.as[Int])

  @Test def listsAndGetsPowerSupplies(): Unit = {
    // Power supply 2 is held by an equipment, so it is listed only with withEquipment.
    assertEquals(Seq(1), ids(controller.getAllPowerSupplies(json("""{"user": "admin"}"""))))
    assertEquals(Seq(1, 2), ids(controller.getAllPowerSupplies(json("""{"user": "admin", "withEquipment": true}"""))))
    // The equipment holding power supply 2 belongs to 7, so bob still sees only power supply 1.
    assertEquals(Seq(1), ids(controller.getAllPowerSupplies(json("""{"user": "bob", "withEquipment": true}"""))))
    assertEquals("[]", controller.getAllPowerSupplies(json("""{"user": "nobody"}""")))
    assertEquals(Seq(1), ids(controller.getPowerSupply(json("""{"id": 1, "user": "bob"}"""))))
    // A hidden power supply answers 404 like a missing one, and a request without user is a 400.
    assertEquals("""{"error":404}""", controller.getPowerSupply(json("""{"id": 2, "user": "bob"}""")))
    assertEquals("""{"error":404}""", controller.getPowerSupply(json("""{"id": 9, "user": "admin"}""")))
    assertEquals("""{"error":400}""", controller.getPowerSupply(json("""{"id": 1}""")))
  }

  @Test def managesTypes(): Unit = {
    // T2 is an equipment type, so only T1 is listed by default.
    assertEquals(1, values(controller.getTypes(json("{}")), "label").size)
    assertEquals(2, values(controller.getTypes(json("""{"withEquipmentType": true}""")), "label").size)
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createType(json("""{"user": "u", "data": {"label": "T3"}}""")))
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateType(json("""{"user": "u", "data": {"materielType": 3, "label": "T4"}}""")))
    assertEquals(Seq("T4"), values(controller.getType(json("""{"id": 3}""")), "label").map(_.as[String]))
    assertEquals("""{"delete":1}""", controller.deleteType(json("""{"id": 3, "user": "u"}""")))
    assertEquals("""{"error":404}""", controller.getType(json("""{"id": 3}""")))
    // Type 1 is still used by both power supplies, so it is not deleted and the reply is 206.
    assertEquals("""{"error":206}""", controller.deleteType(json("""{"id": 1, "user": "u"}""")))
  }

  @Test def createsUpdatesAndDeletesPowerSupplies(): Unit = {
    // S1 exists already, so creating it again is a conflict.
    assertEquals("""{"error":409}""", controller.createPowerSupply(json("""{"user": "u", "data": {"reference": "S1"}}""")))
    // Created without administrator, it takes id 3.
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createPowerSupply(json("""{"user": "u", "data": {"reference": "S3"}}""")))
    assertEquals("""{"error":409}""", controller.updatePowerSupply(json("""{"id": 3, "user": "admin", "data": {"reference": "S1"}}""")))
    // bob may not see power supply 2, so he may not change it
    assertEquals("""{"error":404}""", controller.updatePowerSupply(json("""{"id": 2, "user": "bob", "data": {"reference": "B2"}}""")))
    // bob's refused update left power supply 2 as it was.
    assertEquals(Seq("S2"), values(controller.getPowerSupply(json("""{"id": 2, "user": "admin"}""")), "reference").map(_.as[String]))
    // admin may give the equipment-held power supply 2 the taken reference S1 and hand it to
    // administrator 5.
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updatePowerSupply(json("""{"id": 2, "user": "admin", "data": {"reference": "S1", "administrator": 5}}""")))
    // Now administered by 5, it is visible to bob, and the updating admin appears under creator.
    assertEquals(Seq("admin"), values(controller.getPowerSupply(json("""{"id": 2, "user": "bob"}""")), "creator").map(_.as[String]))
    assertEquals("""{"update":0,"insert":0,"delete":1}""", controller.deletePowerSupply(json("""{"id": 3}""")))
    // A create without user is a 400.
    assertEquals("""{"error":400}""", controller.createPowerSupply(json("""{"data": {}}""")))
  }

  @Test def findsInstallationAssignments(): Unit = {
    // Only rows with site type 7 count as installation assignments below; the power supply ids sit
    // in the idbatterie column.
    reset("INSERT INTO mat_batteries_situations (idbatterie, codesite, typesite) VALUES (1, 10, 7), (2, 10, 1), (3, 11, 7)")
    val dao = instance(classOf[PowerSupplyInstallationAssignmentDao])
    // Row 2, with site type 1, is left out.
    assertEquals(Seq(1, 3), dao.getAll.map(_.idPowerSupply))
    assertEquals((Some(10), None), (dao.get(1).map(_.siteCode), dao.get(2)))
    assertEquals(Seq(1), dao.getInstallationAssignements(10).map(_.idPowerSupply))
    // Power supply 1 is found at site 10, and 2 is not, because its row has site type 1.
    assertEquals((Some(1), None), (dao.getInstallationAssignement(1, 10).map(_.idPowerSupply), dao.getInstallationAssignement(2, 10)))
  }
}
