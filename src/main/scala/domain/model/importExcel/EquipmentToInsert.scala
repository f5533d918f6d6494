/*
 * Holds one equipment record with optional links to components and their integrated flags,
 * readable and writable as JSON, and turns it into the domain Equipment. The conversion keeps the
 * flags and descriptive fields but not the component ids.
 */
package domain.model.importExcel

import fr.aquasys.daeau.materiel.domain.model.equipment.Equipment
import org.joda.time.DateTime
import play.api.libs.json.Format

import ai.x.play.json.Jsonx

/**
 * Every field except equipmentId is optional. equipmentTypeName defaults to None, so it can be
 * left out when the record is built.
 */
case class EquipmentToInsert(equipmentId: Int, equipmentType: Option[Int], centralId: Option[Int],
                             centralIntegrated: Option[Boolean], sensorId: Option[Int],
                             sensorIntegrated: Option[Boolean], telecomId: Option[Int],
                             telecomIntegrated: Option[Boolean], powerSupplyId: Option[Int],
                             powerSupplyIntegrated: Option[Boolean], variousMaterielId: Option[Int],
                             variousMaterielIntegrated: Option[Boolean], comment: Option[String],
                             purchaseDate: Option[DateTime], warrantyTime: Option[Int],
                             manufactureDate: Option[DateTime], providerId: Option[Int], serialNumber: Option[String],
                             administrator: Option[Int], updateDate: Option[DateTime], updateLogin: Option[String],
                             simId: Option[Int], simIntegrated: Option[Boolean], networkCode: Option[String],
                             reference: Option[String], supplyDuration: Option[Int], manufacturerId: Option[Long], jobexecutionid: Option[Int],
                             equipmentTypeName: Option[String] = None) {
}

object EquipmentToInsert {
  /**
   * The class has 29 fields, which is more than Play JSON's own format macro accepts, so Jsonx
   * builds the format instead.
   */
  implicit val equipFormat: Format[EquipmentToInsert] = Jsonx.formatCaseClass[EquipmentToInsert]

  /**
   * The equipment type comes from the typeEquipment argument, not from
   * equipmentInput.equipmentType. The component ids, simId and equipmentTypeName are dropped.
   */
  def toEquipment(typeEquipment: Option[Int], equipmentInput: EquipmentToInsert): Equipment = {
    // networkCode is parsed to an Int, so Some("42") becomes Some(42). A non-numeric code makes
    // toInt throw a NumberFormatException.
    Equipment(equipmentInput.equipmentId, typeEquipment, equipmentInput.centralIntegrated,
      equipmentInput.sensorIntegrated, equipmentInput.telecomIntegrated,
      equipmentInput.powerSupplyIntegrated, equipmentInput.variousMaterielIntegrated,
      equipmentInput.comment, equipmentInput.purchaseDate, equipmentInput.warrantyTime,
      equipmentInput.manufactureDate, equipmentInput.providerId, equipmentInput.serialNumber,
      equipmentInput.administrator, equipmentInput.updateDate, equipmentInput.updateLogin,
      equipmentInput.simIntegrated, if(equipmentInput.networkCode.isDefined) Some(equipmentInput.networkCode.get.toInt) else None,
      equipmentInput.reference, equipmentInput.supplyDuration, equipmentInput.manufacturerId,
      equipmentInput.jobexecutionid)
  }
}
