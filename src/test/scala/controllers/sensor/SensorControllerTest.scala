/*
 * Drives SensorController over the same cases as the power supply tests, with sensors in
 * mat_capteurs and their situations in mat_capteurs_situations. It then calls
 * SensorInstallationAssignmentDao directly.
 */
package controllers.sensor

import dao.itf.sensor.assignment.SensorInstallationAssignmentDao
import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}

class SensorControllerTest {
  private val controller = instance(classOf[SensorController])

  /** bob (contributor 5) administrates sensor 1; an equipment holds sensor 2. */
  @Before def setUp(): Unit = reset(
    "INSERT INTO mat_utilisateurs VALUES ('admin', '1', NULL), ('bob', '0', 5)",
    "INSERT INTO mat_types_capteurs (nom, typeequipement) VALUES ('T1', false), ('T2', true)",
    "INSERT INTO mat_capteurs (reference, administrateur, idtype) VALUES ('S1', 5, 1), ('S2', 7, 1)",
    "INSERT INTO mat_equipements (administrateur, idcapteur) VALUES (7, 2)")

  private def ids(reply: String) = values(reply).map(_.as[Int])

  @Test def listsAndGetsSensors(): Unit = {
    // Sensor 2, held by an equipment, appears only with withEquipment.
    assertEquals(Seq(1), ids(controller.getSensors(json("""{"user": "admin"}"""))))
    assertEquals(Seq(1, 2), ids(controller.getSensors(json("""{"user": "admin", "withEquipment": true}"""))))
    // The equipment holding sensor 2 is administered by 7, so bob still sees only sensor 1.
    assertEquals(Seq(1), ids(controller.getSensors(json("""{"user": "bob", "withEquipment": true}"""))))
    assertEquals("[]", controller.getSensors(json("""{"user": "nobody"}""")))
    assertEquals(Seq(1), ids(controller.getSensor(json("""{"id": 1, "user": "bob"}"""))))
    // A sensor bob may not see is a 404, as is a missing one; no user is a 400.
    assertEquals("""{"error":404}""", controller.getSensor(json("""{"id": 2, "user": "bob"}""")))
    assertEquals("""{"error":404}""", controller.getSensor(json("""{"id": 9, "user": "admin"}""")))
    assertEquals("""{"error":400}""", controller.getSensor(json("""{"id": 1}""")))
  }

  @Test def managesTypes(): Unit = {
    // T2 is an equipment type, so the default list holds T1 alone.
    assertEquals(1, values(controller.getTypes(json("{}")), "label").size)
    assertEquals(2, values(controller.getTypes(json("""{"withEquipmentType": true}""")), "label").size)
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createType(json("""{"user": "u", "data": {"label": "T3"}}""")))
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateType(json("""{"user": "u", "data": {"materielType": 3, "label": "T4"}}""")))
    assertEquals(Seq("T4"), values(controller.getType(json("""{"id": 3}""")), "label").map(_.as[String]))
    assertEquals("""{"delete":1}""", controller.deleteType(json("""{"id": 3, "user": "u"}""")))
    assertEquals("""{"error":404}""", controller.getType(json("""{"id": 3}""")))
    // Type 1 is still used by both sensors, so deletion is refused with 206.
    assertEquals("""{"error":206}""", controller.deleteType(json("""{"id": 1, "user": "u"}""")))
  }

  @Test def createsUpdatesAndDeletesSensors(): Unit = {
    // Reference S1 is taken, so the create is a conflict.
    assertEquals("""{"error":409}""", controller.createSensor(json("""{"user": "u", "data": {"reference": "S1"}}""")))
    // With two sensors seeded, the new one takes id 3.
    assertEquals("""{"update":0,"insert":1,"delete":0,"id":3}""",
      controller.createSensor(json("""{"user": "u", "data": {"reference": "S3"}}""")))
    assertEquals("""{"error":409}""", controller.updateSensor(json("""{"id": 3, "user": "admin", "data": {"reference": "S1"}}""")))
    // bob may not see sensor 2, so he may not change it
    assertEquals("""{"error":404}""", controller.updateSensor(json("""{"id": 2, "user": "bob", "data": {"reference": "B2"}}""")))
    // bob's refused update left sensor 2's reference as S2.
    assertEquals(Seq("S2"), values(controller.getSensor(json("""{"id": 2, "user": "admin"}""")), "reference").map(_.as[String]))
    // Sensor 2 is held by an equipment, and admin may give it the taken reference S1 and
    // administrator 5.
    assertEquals("""{"update":1,"insert":0,"delete":0}""",
      controller.updateSensor(json("""{"id": 2, "user": "admin", "data": {"reference": "S1", "administrator": 5}}""")))
    // bob now sees sensor 2; the updating admin is read from the update_user key, where the power
    // supply reply uses creator.
    assertEquals(Seq("admin"), values(controller.getSensor(json("""{"id": 2, "user": "bob"}""")), "update_user").map(_.as[String]))
    assertEquals("""{"update":0,"insert":0,"delete":1}""", controller.deleteSensor(json("""{"id": 3}""")))
    // A create without user is a 400.
    assertEquals("""{"error":400}""", controller.createSensor(json("""{"data": {}}""")))
  }

  @Test def findsInstallationAssignments(): Unit = {
    // Only rows with site type 7 are returned as installation assignments below.
    reset("INSERT INTO mat_capteurs_situations (idcapteur, codesite, typesite) VALUES (1, 10, 7), (2, 10, 1), (3, 11, 7)")
    val dao = instance(classOf[SensorInstallationAssignmentDao])
    assertEquals(Seq(1, 3), dao.getAll.map(_.idSensor))
    // Id 2, whose row has site type 1, is not found.
    assertEquals((Some(10), None), (dao.get(1).map(_.siteCode), dao.get(2)))
    assertEquals(Seq(1), dao.getInstallationAssignements(10).map(_.idSensor))
    // Sensor 1 is found at site 10; sensor 2 is not, because its row has site type 1.
    assertEquals((Some(1), None), (dao.getInstallationAssignement(1, 10).map(_.idSensor), dao.getInstallationAssignement(2, 10)))
  }
}
