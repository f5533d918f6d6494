/*
 * Data holder for an equipment record: its type, flags for which kinds of materiel it integrates,
 * purchase, warranty and manufacture details, and update stamps; no JSON format or row parser is
 * given here.
 */
package fr.aquasys.daeau.materiel.domain.model.equipment

import org.joda.time.DateTime

/**
 * All fields but id are Option.
 */
case class Equipment(id: Int, equipmentType: Option[Int], centralIntegrated: Option[Boolean],
                     sensorIntegrated: Option[Boolean], telecomIntegrated: Option[Boolean],
                     powerSupplyIntegrated: Option[Boolean], variousMaterielIntegrated: Option[Boolean],
                     comment: Option[String], purchaseDate: Option[DateTime], warrantyTime: Option[Int],
                     manufactureDate: Option[DateTime], providerId: Option[Int], serialNumber: Option[String],
                     administrator: Option[Int], updateDate: Option[DateTime], updateLogin: Option[String],
                     simIntegrated: Option[Boolean], networkCode: Option[Int], reference: Option[String],
                     supplyDuration: Option[Int], manufacturerId: Option[Long], jobexecutionid: Option[Int])
